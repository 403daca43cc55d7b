/*
 * Result handler for the assign-technician request. It closes the loading dialog and shows the
 * server's message in a toast. It tells the view whether the response code equals the success
 * code.
 */
package com.melmetro.uservices.workorder.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class AssignResultConsumer implements Consumer<BaseResponse> {
    final OrderAssignTecPresenter presenter;
    final Context context;

    AssignResultConsumer(OrderAssignTecPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponse baseResponse) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = baseResponse.getCode();
        String msg = baseResponse.getMessage();
        // The message is shown on success and on failure alike.
        ToastUtils.showToast(context, msg);
        // Any code other than RESULT_CODE_SUCCESS counts as failure.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            presenter.view.onLoadingChanged(true);
        } else {
            presenter.view.onLoadingChanged(false);
        }
    }
}
