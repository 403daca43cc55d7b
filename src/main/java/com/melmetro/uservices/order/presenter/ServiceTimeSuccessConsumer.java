/*
 * Handles the service-time response for OrderModeSetPresenter.loadServiceTime. It closes the
 * loading dialog, then maps the response code to onGetOrderServiceTime. Success sends true with
 * the ChangeTimeModel payload. Any other code toasts the server message and sends false with null,
 * the same call ServiceTimeErrorConsumer makes for transport errors.
 */
package com.melmetro.uservices.order.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.work.model.ChangeTimeModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class ServiceTimeSuccessConsumer implements Consumer<BaseResponseData<ChangeTimeModel>> {
    //获取服务时间
    final Context context;
    final com.melmetro.uservices.order.presenter.OrderModeSetPresenter presenter;

    ServiceTimeSuccessConsumer(com.melmetro.uservices.order.presenter.OrderModeSetPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<ChangeTimeModel> changeModelBaseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = changeModelBaseResponseData.getCode();
        String msg = changeModelBaseResponseData.getMessage();
        LogUtil.log("accept:" + changeModelBaseResponseData.toString());
        // Only the exact success code counts. Any other code discards the data payload, even if
        // one is present, and reports false.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            ChangeTimeModel changeModel = changeModelBaseResponseData.getData();
            presenter.view.onGetOrderServiceTime(true, changeModel);
        } else {
            ToastUtils.showToast(context, msg);
            presenter.view.onGetOrderServiceTime(false, null);
        }

    }


}
