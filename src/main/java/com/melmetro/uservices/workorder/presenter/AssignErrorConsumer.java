/*
 * Error handler for the assign-technician request made by OrderAssignTecPresenter. It closes the
 * loading dialog, reports failure to the view and shows the error message in a toast.
 */
package com.melmetro.uservices.workorder.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class AssignErrorConsumer implements Consumer<Throwable> {
    final OrderAssignTecPresenter presenter;
    final Context context;

    AssignErrorConsumer(OrderAssignTecPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        // Failure is reported before the toast and whatever the throwable is.
        presenter.view.onLoadingChanged(false);
        // With a null throwable, a fixed server-error text is shown instead of a message.
        if (throwable != null) {
            LogUtil.print("throwable:" + throwable.getMessage());
            ToastUtils.showToast(context, throwable.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
    }
}
