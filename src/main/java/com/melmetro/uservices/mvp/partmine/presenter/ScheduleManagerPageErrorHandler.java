/*
 * Error consumer for ScheduleManagerPresenter.loadGroupMembers. It closes the loading dialog,
 * toasts the error message or a fixed fallback, and reports a failed group-member load to the
 * view.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class ScheduleManagerPageErrorHandler implements Consumer<Throwable> {
    final ScheduleManagerPresenter presenter;
    final Context context;
    /**
     * The isRefresh flag from the request is handed back unchanged to showGroupMembers. This lets
     * the view tell a failed refresh from a failed next-page load.
     */
    final boolean isRefresh;

    ScheduleManagerPageErrorHandler(ScheduleManagerPresenter presenter, Context context, boolean isRefresh) {

        this.presenter = presenter;
        this.context = context;
        this.isRefresh = isRefresh;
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
        presenter.view.showGroupMembers(false, isRefresh, null);
    }
}
