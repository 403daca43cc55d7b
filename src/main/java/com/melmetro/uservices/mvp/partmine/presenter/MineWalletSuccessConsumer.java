/*
 * Passes the parsed wallet to the view as a success. No code check is needed, because
 * MineWalletCallback starts this chain only after seeing the success code and a data object.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MineWallet;

import io.reactivex.functions.Consumer;

class MineWalletSuccessConsumer implements Consumer<BaseResponseData<MineWallet>> {

    final MineWalletCallback callback;

    MineWalletSuccessConsumer(MineWalletCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(BaseResponseData<MineWallet> baseResponseData) throws Exception {
        MineWallet data = baseResponseData.getData();
        callback.presenter.view.showWallet(true, data,callback.isRefresh);
    }
}
