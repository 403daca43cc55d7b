/*
 * Success callback for loading a page of held spares. After closing the app-wide loading dialog,
 * it checks the response code. The success code hands the MineSpareModel list to showSpares(true,
 * isRefresh, list). Any other code toasts the server's message and calls showSpares(false,
 * isRefresh, null), so the view hears back on both branches.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MineSpareModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class SpareRecordSuccessObserver implements Consumer<BaseResponseData<List<MineSpareModel>>> {
    final SpareManagerPresenter presenter;
    /**
     * Copied from loadMySpares and returned with the result; it is never sent to the server.
     */
    final boolean isRefresh;
    final Context context;
    SpareRecordSuccessObserver(SpareManagerPresenter spareManagerPresenter, boolean isRefresh, Context context) {
        this.presenter = spareManagerPresenter;
        this.isRefresh = isRefresh;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<MineSpareModel>> listBaseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = listBaseResponseData.getCode();
        String message = listBaseResponseData.getMessage();
        LogUtil.log("accept:" + listBaseResponseData.toString());
        // A failure reported by the server comes through this success path, not through the error
        // handler.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            List<MineSpareModel> mineMaterialModels = listBaseResponseData.getData();
            presenter.view.showSpares(true, isRefresh, mineMaterialModels);
        } else {
            ToastUtils.showToast(context, message);
            presenter.view.showSpares(false, isRefresh, null);
        }
    }
}
