/*
 * Success callback for a schedule update. It reads the response code and reports the outcome to
 * the view through showScheduleUpdateResult: true for the success code, false otherwise.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Result handler for updateTechSchedule. It never touches the loading dialog, because updateSchedule
 * never opens one.
 */
class ScheduleSubmitObserver implements Consumer<BaseResponse> {
    final MineSchedulePresenter presenter;
    final Context context;
    ScheduleSubmitObserver(MineSchedulePresenter mineSchedulePresenter, Context context) {
        this.presenter = mineSchedulePresenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponse baseResponse) throws Exception {
        int code = baseResponse.getCode();
        String message = baseResponse.getMessage();
        LogUtil.log("accept:" + baseResponse.toString());
        // A non-success code still reaches this handler rather than the error one. That is why
        // this branch shows the server message as a toast and also reports a false result.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            presenter.view.showScheduleUpdateResult(true);
        } else {
            ToastUtils.showToast(context, message);
            presenter.view.showScheduleUpdateResult(false);
        }
    }
}
