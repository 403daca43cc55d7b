/*
 * Success consumer for the spare apply group list. It closes the loading dialog, logs the
 * response, and passes the group list to showSpareGroups(true, ...) when the code is
 * RESULT_CODE_SUCCESS. Other codes toast the server message and call showSpareGroups(false, null).
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyGroupModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class SpareApplyGroupSuccessHandler implements Consumer<BaseResponseData<List<SpareApplyGroupModel>>> {
    final SpareApplyRecordPresenter presenter;
    final Context context;

    SpareApplyGroupSuccessHandler(SpareApplyRecordPresenter presenter, Context context) {

        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<SpareApplyGroupModel>> baseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = baseResponseData.getCode();
        String msg = baseResponseData.getMessage();
        LogUtil.log("accept:" + baseResponseData.toString());
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            // The list is passed on as the response holds it. It is not copied or checked for null
            // or emptiness here, so the view receives either case.
            List<SpareApplyGroupModel> data = baseResponseData.getData();
            presenter.view.showSpareGroups(true, data);
        } else {
            ToastUtils.showToast(context, msg);
            presenter.view.showSpareGroups(false, null);
        }
    }
}
