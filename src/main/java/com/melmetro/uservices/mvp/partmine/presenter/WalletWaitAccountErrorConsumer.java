/*
 * Ends a failed wait-cost list request. It closes the loading dialog and toasts the throwable's
 * message, or a fixed server-error text when there is no throwable. It then reports failure
 * through showWaitAccounts.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class WalletWaitAccountErrorConsumer implements Consumer<Throwable> {

    final MineWalletPresenter presenter;
    final Context context;
    final boolean isRefresh;

    WalletWaitAccountErrorConsumer(MineWalletPresenter presenter, Context context, boolean isRefresh) {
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
        // Runs after both branches, so every failure, including a null throwable, clears the wait
        // list's loading state in the view with the original isRefresh.
        presenter.view.showWaitAccounts(false, null, isRefresh);
    }
}
