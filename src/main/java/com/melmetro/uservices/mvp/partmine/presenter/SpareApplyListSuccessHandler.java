/*
 * Success consumer for a page of the spare apply list. It closes the loading dialog, logs the
 * response, and calls showSpareList with the success flag, the isRefresh value fixed when the
 * handler was built, and the list on success or null otherwise. A non-success code also toasts the
 * server message.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyListModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class SpareApplyListSuccessHandler implements Consumer<BaseResponseData<List<SpareApplyListModel>>> {
    final SpareApplyRecordPresenter presenter;
    /**
     * The flag is captured at construction and is final. The value reported to the view is
     * therefore the one this handler was created with, whatever later requests use.
     */
    final boolean isRefresh;
    final Context context;

    SpareApplyListSuccessHandler(SpareApplyRecordPresenter presenter, boolean isRefresh, Context context) {

        this.presenter = presenter;
        this.isRefresh = isRefresh;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<SpareApplyListModel>> baseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = baseResponseData.getCode();
        String msg = baseResponseData.getMessage();
        LogUtil.log("accept:" + baseResponseData.toString());
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            List<SpareApplyListModel> data = baseResponseData.getData();
            presenter.view.showSpareList(true, isRefresh, data);
        } else {
            ToastUtils.showToast(context, msg);
            presenter.view.showSpareList(false, isRefresh, null);
        }
    }
}
