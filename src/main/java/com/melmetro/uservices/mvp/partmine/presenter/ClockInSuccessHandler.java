/*
 * Handles the clock-in response for a LocationSignInCallback. It closes the shared loading dialog
 * first, then toasts a fixed success text when the code equals RESULT_CODE_SUCCESS, or the
 * server's message otherwise. Both toasts use the context held by the callback.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class ClockInSuccessHandler implements Consumer<BaseResponse> {
    final LocationSignInCallback callback;

    ClockInSuccessHandler(LocationSignInCallback callback) {

        this.callback = callback;
    }

    @Override
    public void accept(BaseResponse baseResponse) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = baseResponse.getCode();
        String message = baseResponse.getMessage();
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            ToastUtils.showToast(callback.context,"打卡成功!");
        }else {
            ToastUtils.showToast(callback.context,message);
        }
    }
}
