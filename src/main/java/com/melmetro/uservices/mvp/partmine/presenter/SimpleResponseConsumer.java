/*
 * Success handler for a SpareApplyRecordPresenter request whose result reaches the view through
 * showApplyCancelResult. It closes the loading dialog, shows the server's message, and passes true
 * only when the code equals RESULT_CODE_SUCCESS.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SimpleResponseConsumer implements Consumer<BaseResponse> {

    final   Context                         context;

    final SpareApplyRecordPresenter presenter;

    SimpleResponseConsumer(SpareApplyRecordPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponse baseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = baseResponseData.getCode();
        String  msg = baseResponseData.getMessage();
        LogUtil.log("accept:"+ baseResponseData.toString());

        // The server's message is toasted before the branch, so it appears on both success and
        // failure.
        ToastUtils.showToast(context, msg);

        // A code equal to RESULT_CODE_SUCCESS yields true; any other code yields false.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {

            presenter.view.showApplyCancelResult(true);

        } else {
            presenter.view.showApplyCancelResult(false);
        }
    }

}
