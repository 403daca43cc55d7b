/*
 * Gson TypeToken subclass that fixes BaseResponseData<MineWallet> as the runtime type
 * MineWalletParser passes to fromJson.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.google.gson.reflect.TypeToken;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MineWallet;

class MineWalletTypeToken extends TypeToken<BaseResponseData<MineWallet>> {

    final MineWalletParser parent;

    MineWalletTypeToken(MineWalletParser parent) {
        this.parent = parent;
    }
}
