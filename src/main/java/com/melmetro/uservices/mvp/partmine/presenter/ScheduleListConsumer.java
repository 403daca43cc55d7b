/*
 * Success handler for the schedule list of MineSchedulePresenter. It first closes the loading
 * dialog. When the code equals RESULT_CODE_SUCCESS it passes the response's data to the view;
 * otherwise it toasts the server's message and reports failure with a null list.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MineScheduleModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class ScheduleListConsumer implements Consumer<BaseResponseData<List<MineScheduleModel>>> {

    final   Context                         context;

    final MineSchedulePresenter presenter;

    ScheduleListConsumer(MineSchedulePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<MineScheduleModel>> baseResponseData) throws Exception {
        // The dialog is dismissed before the code check so it closes on both branches, and a
        // failure code cannot leave it open.
        SoftApplication.instance.dismissLoadingDialog();
        int code = baseResponseData.getCode();
        String  msg = baseResponseData.getMessage();
        LogUtil.log("accept:"+ baseResponseData.toString());

        if (code == AppConstants.RESULT_CODE_SUCCESS) {

            // The data list is passed to the view exactly as the response returned it.
            List<MineScheduleModel> list = baseResponseData.getData();
            presenter.view.showSchedules(true, list);

        } else {
            // 数据加载失败
            ToastUtils.showToast(context, msg);
            presenter.view.showSchedules(false, null);
        }
    }

}
