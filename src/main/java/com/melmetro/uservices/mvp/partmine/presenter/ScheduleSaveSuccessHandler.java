/*
 * Success consumer for saveBatchSchedule. After closing the loading dialog and logging the
 * response, it maps the server code to a boolean for showBatchSaveResult. A success code passes
 * true with no toast; any other code toasts the server message first and passes false. A rejected
 * save therefore reaches the view the same way as a network error.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class ScheduleSaveSuccessHandler implements Consumer<BaseResponse> {
    final ScheduleManagerPresenter presenter;
    final Context context;

    ScheduleSaveSuccessHandler(ScheduleManagerPresenter presenter, Context context) {

        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponse baseResponse) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = baseResponse.getCode();
        String msg = baseResponse.getMessage();
        LogUtil.log("accept:" + baseResponse.toString());
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            presenter.view.showBatchSaveResult(true);
        } else {
            ToastUtils.showToast(context, msg);
            presenter.view.showBatchSaveResult(false);
        }
    }
}
