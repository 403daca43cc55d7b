/*
 * Success handler for the technician-list request. It closes the loading dialog and logs the
 * response. It passes the list to the view when the code matches success; otherwise it toasts the
 * server message and reports failure.
 */
package com.melmetro.uservices.workorder.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partworkbench.model.OrderDetailAssignTecModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

class TecListConsumer implements Consumer<BaseResponseData<List<OrderDetailAssignTecModel>>> {
    final OrderAssignTecPresenter presenter;
    final Context context;

    TecListConsumer(OrderAssignTecPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<OrderDetailAssignTecModel>> baseResponseData) throws Exception {
        // The dialog is closed first, on both outcomes.
        SoftApplication.instance.dismissLoadingDialog();
        int code = baseResponseData.getCode();
        String msg = baseResponseData.getMessage();
        LogUtil.print("accept:" + baseResponseData.toString());
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            // The data is forwarded as returned and may be null even on success.
            List<OrderDetailAssignTecModel> tecModels = baseResponseData.getData();
            presenter.view.onTecListLoaded(true, tecModels);
        } else {
            // On failure the view gets a null list, not an empty one.
            ToastUtils.showToast(context, msg);
            presenter.view.onTecListLoaded(false, null);
        }
    }
}
