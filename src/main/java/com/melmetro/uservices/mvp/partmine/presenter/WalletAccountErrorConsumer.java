/*
 * Ends a failed finished-cost list request. It closes the loading dialog, toasts the throwable's
 * message or a fixed server-error text, and reports failure to the view with the original
 * isRefresh.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class WalletAccountErrorConsumer implements Consumer<Throwable> {

    final MineWalletPresenter presenter;
    final Context context;
    final boolean isRefresh;

    WalletAccountErrorConsumer(MineWalletPresenter presenter, Context context, boolean isRefresh) {
        this.presenter = presenter;
        this.context = context;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        if (throwable != null) {
            LogUtil.log("*********tttt***:" + throwable.getMessage());
            ToastUtils.showToast(context, throwable.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
        // Runs after both branches, so the view learns of the failure even when no throwable was
        // given.
        presenter.view.showAccounts(false, null, isRefresh);
    }
}
