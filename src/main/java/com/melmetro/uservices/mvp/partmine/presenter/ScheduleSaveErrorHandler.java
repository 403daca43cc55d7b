/*
 * Error consumer for saveBatchSchedule. It closes the loading dialog, toasts the throwable's
 * message or a fixed fallback, and then reports showBatchSaveResult(false).
 * ScheduleSaveSuccessHandler makes the same call for a rejected save.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class ScheduleSaveErrorHandler implements Consumer<Throwable> {
    final ScheduleManagerPresenter presenter;
    final Context context;

    ScheduleSaveErrorHandler(ScheduleManagerPresenter presenter, Context context) {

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
        presenter.view.showBatchSaveResult(false);
    }
}
