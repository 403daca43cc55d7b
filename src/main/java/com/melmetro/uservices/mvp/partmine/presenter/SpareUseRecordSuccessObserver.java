/*
 * Success callback for loading a page of used spares. It closes the app-wide loading dialog, logs
 * the raw response and checks its code. The success code passes the MineSpareUseModel list to
 * showSpareUses(true, isRefresh, list). Any other code toasts the server's message and calls
 * showSpareUses(false, isRefresh, null).
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MineSpareUseModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class SpareUseRecordSuccessObserver implements Consumer<BaseResponseData<List<MineSpareUseModel>>> {
    final SpareManagerPresenter presenter;
    /**
     * The refresh flag from loadUsedSpares, returned to the view with either outcome.
     */
    final boolean isRefresh;
    final Context context;
    SpareUseRecordSuccessObserver(SpareManagerPresenter spareManagerPresenter, boolean isRefresh, Context context) {
        this.presenter = spareManagerPresenter;
        this.isRefresh = isRefresh;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<MineSpareUseModel>> listBaseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = listBaseResponseData.getCode();
        String message = listBaseResponseData.getMessage();
        LogUtil.log("accept:" + listBaseResponseData.toString());
        // Only the exact success constant counts as success. A failure reported in the response
        // body arrives here, not in the error handler.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            List<MineSpareUseModel> mineSpareUseModels = listBaseResponseData.getData();
            presenter.view.showSpareUses(true, isRefresh, mineSpareUseModels);
        } else {
            ToastUtils.showToast(context, message);
            presenter.view.showSpareUses(false, isRefresh, null);
        }
    }
}
