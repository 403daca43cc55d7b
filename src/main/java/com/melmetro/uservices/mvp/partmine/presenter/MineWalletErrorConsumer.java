/*
 * Receives failures from the second, Gson parse of the wallet body. It logs, shows a fixed
 * parse-error toast and reports failure to the view. The loading dialog was already closed by
 * MineWalletCallback's finally block.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class MineWalletErrorConsumer implements Consumer<Throwable> {

    final MineWalletCallback callback;

    MineWalletErrorConsumer(MineWalletCallback callback) {
        this.callback = callback;
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable != null) {
            LogUtil.log("  throwable:" + throwable.getMessage());
        }
        ToastUtils.showCenterToast(callback.context, "解析异常");
        callback.presenter.view.showWallet(false, null,callback.isRefresh);
    }

}
