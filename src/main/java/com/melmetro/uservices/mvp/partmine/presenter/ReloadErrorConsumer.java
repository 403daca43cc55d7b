/*
 * Error handler for a spare-list load started by SpareApplyRecordPresenter. It closes the loading
 * dialog, toasts the throwable's message (or a fixed server-error text when there is no
 * throwable), and reports the failure to the view.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class ReloadErrorConsumer implements Consumer<Throwable> {

    final   Context                         context;

    final   boolean                         refresh;

    final   SpareApplyRecordPresenter presenter;

    ReloadErrorConsumer(SpareApplyRecordPresenter presenter, Context context, boolean refresh) {
        this.presenter = presenter;
        this.context = context;
        this.refresh = refresh;
    }

    @Override
    public void accept(final Throwable throwable) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        if (throwable != null) {
            LogUtil.log("*********tttt***:"+throwable.getMessage());
            ToastUtils.showToast(context, throwable.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }

        // The refresh flag captured at construction is passed back unchanged with a null list, so
        // the view can tell which kind of load failed.
        presenter.view.showSpareList(false, refresh, null);

    }

}
