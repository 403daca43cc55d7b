/*
 * Error handler for the request sent by AppSetPresenter.submitSuggestion: dismisses the dialog and
 * toasts the throwable's message, or a generic server-error text when the throwable is null. It
 * never calls the view, so the screen is not told of the failure and its content stays as typed.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

/**
 * Description：请求出错时调用*/
class FeedbackErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    /**
     * Handles feedback submission errors, closing the loading dialog shown by submitSuggestion.
     */
    final AppSetPresenter    presenter;
    final Context            context;

    FeedbackErrorConsumer(AppSetPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        //关闭loading
        SoftApplication.instance.dismissLoadingDialog();
        if (t != null) {
            LogUtil.debug("*********tttt***:" + t.getMessage());
            ToastUtils.showToast(context, t.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
    }
}
