/*
 * Error callback for a schedule update. It logs the failure and shows its message as a toast, or a
 * fixed fallback text for a null throwable. It then reports failure to the view through
 * showScheduleUpdateResult(false).
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class ScheduleSubmitErrorObserver implements Consumer<Throwable> {
    final MineSchedulePresenter presenter;
    final Context context;
    ScheduleSubmitErrorObserver(MineSchedulePresenter mineSchedulePresenter, Context context) {
        this.presenter = mineSchedulePresenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (null != throwable) {
            LogUtil.log("*********tttt***:" + throwable.getMessage());
            ToastUtils.showToast(context, throwable.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
        // Called after both branches, so the view always learns that the update ended.
        presenter.view.showScheduleUpdateResult(false);
    }
}
