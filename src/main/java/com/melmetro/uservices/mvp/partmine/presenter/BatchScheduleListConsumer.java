/*
 * Handles a schedule-list response for ScheduleManagerPresenter: dismisses the loading dialog,
 * then on a success code passes the list to the presenter's view, otherwise toasts the server
 * message and reports failure with null data. The isRefresh value given at construction is handed
 * back unchanged, so the view can tell which load the result belongs to.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.ScheduleItemModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

/**
 * Description：排班列表请求完成后
 */
class BatchScheduleListConsumer implements io.reactivex.functions.Consumer<BaseResponseData<List<ScheduleItemModel>>> {

    final ScheduleManagerPresenter presenter;
    final boolean                  isRefresh;
    final Context                  context;

    BatchScheduleListConsumer(ScheduleManagerPresenter presenter, boolean isRefresh, Context context) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<ScheduleItemModel>> data) throws Exception {
        //关闭loading
        SoftApplication.instance.dismissLoadingDialog();

        int code = data.getCode();
        String message = data.getMessage();
        LogUtil.debug("accept:" + data.toString());
        // Any code other than RESULT_CODE_SUCCESS counts as failure; on success the list is passed
        // on without a null check.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            List<ScheduleItemModel> datas = data.getData();
            presenter.view.showBatchSchedules(true, isRefresh, datas);
        } else {
            ToastUtils.showToast(context, message);
            presenter.view.showBatchSchedules(false, isRefresh, null);
        }


    }
}
