/*
 * Error consumer for a spare apply action on SpareApplyRecordPresenter. It closes the loading
 * dialog, toasts the error message or a fixed fallback, and reports showApplyAddResult(false). The
 * view is told of the failure on both branches.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SpareApplyActionErrorHandler implements Consumer<Throwable> {
    final SpareApplyRecordPresenter presenter;
    final Context context;

    SpareApplyActionErrorHandler(SpareApplyRecordPresenter presenter, Context context) {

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
        presenter.view.showApplyAddResult(false);
    }
}
