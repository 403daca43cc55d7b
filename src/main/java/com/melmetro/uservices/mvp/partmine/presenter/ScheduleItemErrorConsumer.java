/*
 * Error handler for a failed schedule-item request of MineSchedulePresenter. It closes the loading
 * dialog, toasts the error message, and reports failure to the view with no items.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class ScheduleItemErrorConsumer implements Consumer<Throwable> {


    final   Context                         context;

    final MineSchedulePresenter presenter;

    ScheduleItemErrorConsumer(MineSchedulePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(final Throwable throwable) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        // A null throwable falls back to the fixed server-error text; otherwise the throwable's
        // message is both logged and shown.
        if (throwable != null) {
            LogUtil.log("*********tttt***:"+throwable.getMessage());
            ToastUtils.showToast(context, throwable.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }

        // Reports through showScheduleItems, so the month's loaded schedule list is kept.
        presenter.view.showScheduleItems(false, null);

    }

}
