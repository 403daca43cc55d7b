/*
 * Error handler for the sign-in submitted by LocationSignInCallback. It closes the loading dialog
 * and toasts the error's message, taking its context from the callback rather than holding one
 * itself.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SignInErrorConsumer implements Consumer<Throwable> {


    final   LocationSignInCallback          callback;

    SignInErrorConsumer(LocationSignInCallback callback) {
        this.callback = callback;
    }


    @Override
    public void accept(final Throwable throwable) throws Exception {
        // The dialog was opened in MinePresenter.signInWithLocation; it must be closed on every result
        // path.
        SoftApplication.instance.dismissLoadingDialog();
        // Nothing is reported to any view here; the toast is the only feedback on failure.
        if (throwable != null) {
            LogUtil.log("  throwable:"+ throwable.getMessage());
            ToastUtils.showToast(callback.context, throwable.getMessage());
        } else {
            ToastUtils.showToast(callback.context, "服务器异常");
        }
    }

}
