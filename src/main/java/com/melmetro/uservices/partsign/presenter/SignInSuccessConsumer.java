/*
 * Handles the reply to a sign-in request. It closes the loading dialog, then shows either a fixed
 * success text or the server's message. It reports the outcome and the message to the view through
 * onSignResult.
 */
package com.melmetro.uservices.partsign.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SignInSuccessConsumer implements Consumer<BaseResponseData<Object>> {

    final SignPresenterImpl presenter;
    final Context context;

    SignInSuccessConsumer(SignPresenterImpl presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<Object> objectBaseResponse) throws Exception {
        // Closed before the result code is checked, so the dialog goes away on both the success
        // and the failure branch.
        SoftApplication.instance.dismissLoadingDialog();
        //取消进度显示
        int code= objectBaseResponse.getCode();
        String msg= objectBaseResponse.getMessage();
        // Only RESULT_CODE_SUCCESS counts as success; any other code reaches the else branch,
        // which shows the server's message and calls onSignResult(false, msg).
        if(code == AppConstants.RESULT_CODE_SUCCESS){
            //成功
            ToastUtils.showToast(context,"打卡成功!");
            presenter.view.onSignResult(true,msg);
        }
        else{
            //失败
            ToastUtils.showToast(context,msg);
            presenter.view.onSignResult(false,msg);
        }
    }
}
