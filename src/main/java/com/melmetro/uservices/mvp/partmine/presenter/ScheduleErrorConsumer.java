/*
 * Error handler for ScheduleManagerPresenter's requests: dismisses the loading dialog, toasts the
 * throwable's message or a generic server-error text when it is null, and then always reports a
 * failed batch-schedule load to the view.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

/**
 * Description：请求出错时调用*/
class ScheduleErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final ScheduleManagerPresenter presenter;
    final Context                  context;
    final boolean                  isRefresh;

    ScheduleErrorConsumer(ScheduleManagerPresenter presenter, Context context, boolean isRefresh) {
        this.presenter = presenter;
        this.context = context;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        //关闭loading
        SoftApplication.instance.dismissLoadingDialog();
        if (t != null) {
            LogUtil.debug("*********tttt***:" + t.getMessage());
            ToastUtils.showToast(context, t.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
        // Reported with null data and the same isRefresh the request was made with.
        presenter.view.showBatchSchedules(false, isRefresh, null);
    }
}
