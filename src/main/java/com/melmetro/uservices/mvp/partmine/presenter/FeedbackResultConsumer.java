/*
 * Handles the response to AppSetPresenter.submitSuggestion: dismisses the loading dialog, toasts
 * the server message and, only on a success code, tells the view the feedback went through.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.ToastUtils;

/**
 * Description：反馈完成后
 */
class FeedbackResultConsumer implements io.reactivex.functions.Consumer<BaseResponse> {

    final AppSetPresenter presenter;
    final Context         context;

    FeedbackResultConsumer(AppSetPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;

    }

    @Override
    public void accept(BaseResponse response) throws Exception {
        //关闭loading
        SoftApplication.instance.dismissLoadingDialog();
        int code = response.getCode();
        String message = response.getMessage();
        // The message is toasted on both branches; showFeedbackResult is only ever called with
        // true, so a rejected submission reaches the user through the toast alone.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            ToastUtils.showToast(context, message);
            presenter.view.showFeedbackResult(true);
        } else {
            ToastUtils.showToast(context, message);
        }

    }
}
