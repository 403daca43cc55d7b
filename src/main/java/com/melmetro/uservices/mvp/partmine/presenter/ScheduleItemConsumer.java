/*
 * Success handler for a schedule-item request of MineSchedulePresenter. When the response code
 * equals RESULT_CODE_SUCCESS, it passes the data list to the view. Any other code toasts the
 * server's message and reports failure with a null list. Unlike ScheduleListConsumer, it leaves
 * the loading dialog as it is.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.ScheduleItemModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class ScheduleItemConsumer implements Consumer<BaseResponseData<List<ScheduleItemModel>>> {

    final   Context                         context;

    final MineSchedulePresenter presenter;

    ScheduleItemConsumer(MineSchedulePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<ScheduleItemModel>> baseResponseData) throws Exception {
        int code = baseResponseData.getCode();
        String  msg = baseResponseData.getMessage();
        LogUtil.log("accept:"+ baseResponseData.toString());

        // Only the exact success constant counts; every other code takes the failure branch, even
        // though the network call itself completed.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {

            List<ScheduleItemModel>  list = baseResponseData.getData();

            presenter.view.showScheduleItems(true, list);

        } else {
            // 数据加载失败
            ToastUtils.showToast(context, msg);
            presenter.view.showScheduleItems(false, null);
        }
    }

}
