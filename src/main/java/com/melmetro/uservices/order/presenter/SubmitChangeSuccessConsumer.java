/*
 * Handles the change-submission response for OrderModeSetPresenter.submitOrderChange. It closes
 * the loading dialog and reports the outcome, with the server message, to the view's
 * onSubmitChangeData.
 */
package com.melmetro.uservices.order.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SubmitChangeSuccessConsumer implements Consumer<BaseResponseData<Object>> {
    final Context context;
    final com.melmetro.uservices.order.presenter.OrderModeSetPresenter outer;

    SubmitChangeSuccessConsumer(com.melmetro.uservices.order.presenter.OrderModeSetPresenter presenter, Context context) {
        this.outer = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<Object> baseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();

        int code = baseResponseData.getCode();
        String msg = baseResponseData.getMessage();
        LogUtil.log("accept:" + baseResponseData.toString());
        // The data payload is ignored. Success passes true; any other code toasts the message
        // first and then passes false with that same message.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            outer.view.onSubmitChangeData(true, msg);
        } else {
            ToastUtils.showToast(context, msg);
            outer.view.onSubmitChangeData(false, msg);
        }
    }
}
