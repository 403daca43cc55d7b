/*
 * Error consumer for the spare apply group request. It closes the loading dialog, toasts the
 * throwable's message or a fixed fallback, and then calls showSpareGroups(false, null). That
 * matches the failure call SpareApplyGroupSuccessHandler makes for a non-success code.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SpareApplyGroupErrorHandler implements Consumer<Throwable> {
    final SpareApplyRecordPresenter presenter;
    final Context context;

    SpareApplyGroupErrorHandler(SpareApplyRecordPresenter presenter, Context context) {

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
        presenter.view.showSpareGroups(false, null);
    }
}
