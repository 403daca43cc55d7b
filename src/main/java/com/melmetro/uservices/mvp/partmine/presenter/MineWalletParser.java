/*
 * Maps the wallet response body to BaseResponseData<MineWallet> with Gson, using
 * MineWalletTypeToken for the generic type. MineWalletCallback runs it in a map step subscribed on
 * an IO thread, so parse errors reach MineWalletErrorConsumer.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.google.gson.Gson;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MineWallet;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

class MineWalletParser implements Function<String, BaseResponseData<MineWallet>> {

    final MineWalletCallback callback;

    MineWalletParser(MineWalletCallback callback) {
        this.callback = callback;
    }

    @Override
    public BaseResponseData<MineWallet> apply(@NonNull String s) throws Exception {
        return new Gson().fromJson(s, new MineWalletTypeToken(this).getType());
    }
}
