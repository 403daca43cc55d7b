/*
 * Error consumer for loadBatchSchedule. It closes the loading dialog, toasts the throwable's
 * message or a fixed fallback, and then reports failure to the view with showBatchModify(false,
 * null).
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class ScheduleLoadErrorHandler implements Consumer<Throwable> {
    final ScheduleManagerPresenter presenter;
    final Context context;

    ScheduleLoadErrorHandler(ScheduleManagerPresenter presenter, Context context) {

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
        // The view call comes after the toast and runs on both branches, so the view hears of the
        // failure whether or not a message was available.
        presenter.view.showBatchModify(false, null);
    }
}
