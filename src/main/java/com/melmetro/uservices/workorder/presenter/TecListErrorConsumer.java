/*
 * Error handler for the technician-list request. It closes the loading dialog and toasts the error
 * message, or a fixed text when there is no throwable. It then reports a failed load with a null
 * list.
 */
package com.melmetro.uservices.workorder.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class TecListErrorConsumer implements Consumer<Throwable> {
    final OrderAssignTecPresenter presenter;
    final Context context;

    TecListErrorConsumer(OrderAssignTecPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        if (throwable != null) {
            LogUtil.print("*********tttt***:" + throwable.getMessage());
            ToastUtils.showToast(context, throwable.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
        // Reached on every error, after the toast.
        presenter.view.onTecListLoaded(false, null);
    }
}
