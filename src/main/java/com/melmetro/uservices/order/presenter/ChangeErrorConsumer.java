/*
 * Handles a failed reschedule-info request from OrderModeSetPresenter.loadRescheduleInfo. It
 * closes the loading dialog and logs and toasts the error message or a fixed fallback text. It
 * always reports null to the view's onChangeData, so the screen sees the failure as an absent
 * result.
 */
package com.melmetro.uservices.order.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class ChangeErrorConsumer implements Consumer<Throwable> {
    final Context context;
    final com.melmetro.uservices.order.presenter.OrderModeSetPresenter presenter;

    ChangeErrorConsumer(com.melmetro.uservices.order.presenter.OrderModeSetPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();

        if (throwable != null) {
            LogUtil.log("*********tttt***:" + throwable.getMessage());
            ToastUtils.showToast(context, throwable.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }

        presenter.view.onChangeData(null);

    }


}
