/*
 * Success consumer for ScheduleManagerPresenter.loadBatchSchedule. It closes the loading dialog,
 * logs the response, and on the success code passes the BetchModifyScheduleModel to
 * showBatchModify(true, ...). Any other code toasts the server message and calls
 * showBatchModify(false, null). That is the same view call ScheduleLoadErrorHandler makes on a
 * transport error, so the view sees one failure shape.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.BetchModifyScheduleModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class ScheduleDataSuccessHandler implements Consumer<BaseResponseData<BetchModifyScheduleModel>> {
    final ScheduleManagerPresenter presenter;
    final Context context;

    ScheduleDataSuccessHandler(ScheduleManagerPresenter presenter, Context context) {

        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<BetchModifyScheduleModel> baseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = baseResponseData.getCode();
        String msg = baseResponseData.getMessage();
        LogUtil.log("accept:" + baseResponseData.toString());
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            BetchModifyScheduleModel bModel = baseResponseData.getData();
            presenter.view.showBatchModify(true, bModel);
        } else {
            ToastUtils.showToast(context, msg);
            presenter.view.showBatchModify(false, null);
        }
    }
}
