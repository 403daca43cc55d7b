/*
 * Handles a failed login request: it closes the loading dialog first and then reports failure to
 * the presenter's view.
 */
package com.melmetro.uservices.login.presenter;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class LoginErrorConsumer implements Consumer<Throwable> {

    LoginPresenterImpl presenter;

    LoginErrorConsumer(LoginPresenterImpl presenter){
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable o) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        if (o != null) {
            LogUtil.logError("*********tttt***:" + o.getMessage());
            // The throwable's message is passed to the view. Without a throwable, a fixed fallback
            // message is reported instead.
            presenter.view.handleLoginResult(false, o.getMessage());
        }
        else {
            presenter.view.handleLoginResult(false, "服务器异常");
        }
    }
}
