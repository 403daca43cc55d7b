/*
 * Success consumer for the spare apply action. It closes the loading dialog, logs the response,
 * and toasts the server message before looking at the code, so the user sees that text on success
 * and on failure alike. It then reports showApplyAddResult with true only for RESULT_CODE_SUCCESS.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SpareApplyActionSuccessHandler implements Consumer<BaseResponse> {
    final SpareApplyRecordPresenter presenter;
    final Context context;

    SpareApplyActionSuccessHandler(SpareApplyRecordPresenter presenter, Context context) {

        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponse baseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = baseResponseData.getCode();
        String msg = baseResponseData.getMessage();
        LogUtil.log("accept:" + baseResponseData.toString());
        ToastUtils.showToast(context,msg);
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            presenter.view.showApplyAddResult(true);
        } else {
            presenter.view.showApplyAddResult(false);
        }
    }
}
