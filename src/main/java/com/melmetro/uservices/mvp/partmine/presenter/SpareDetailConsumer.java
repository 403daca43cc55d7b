/*
 * Success handler for a spare-application detail request of SpareApplyRecordPresenter. It closes
 * the loading dialog. On RESULT_CODE_SUCCESS it shows the returned model; otherwise it toasts the
 * server's message and reports failure with no model.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyDetailModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SpareDetailConsumer implements Consumer<BaseResponseData<SpareApplyDetailModel>> {

    final   Context                         context;

    final SpareApplyRecordPresenter presenter;

    SpareDetailConsumer(SpareApplyRecordPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<SpareApplyDetailModel> baseResponseData) throws Exception {
        // The dialog is closed first so it goes away whichever branch runs.
        SoftApplication.instance.dismissLoadingDialog();
        int code = baseResponseData.getCode();
        String  msg = baseResponseData.getMessage();
        LogUtil.log("accept:"+ baseResponseData.toString());

        if (code == AppConstants.RESULT_CODE_SUCCESS) {

            SpareApplyDetailModel  model = baseResponseData.getData();
            presenter.view.showSpareDetail(true, model);

        } else {
            // 数据加载失败
            ToastUtils.showToast(context, msg);
            // Casting null gives the argument the static type SpareApplyDetailModel for overload
            // resolution of showSpareDetail.
            presenter.view.showSpareDetail(false, (SpareApplyDetailModel) null);
        }
    }

}
