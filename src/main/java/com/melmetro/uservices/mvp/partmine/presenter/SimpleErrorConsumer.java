/*
 * Error handler for a SpareApplyRecordPresenter request whose outcome the view shows through
 * showApplyCancelResult. It closes the loading dialog, toasts the error's message or a fixed
 * server-error text, and reports failure.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SimpleErrorConsumer implements Consumer<Throwable> {


    final   Context                         context;

    final SpareApplyRecordPresenter presenter;

    SimpleErrorConsumer(SpareApplyRecordPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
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

        // This reports false, the same result SimpleResponseConsumer gives for a non-success code,
        // so the view sees a single failure path.
        presenter.view.showApplyCancelResult(false);

    }

}
