/*
 * Error handler for the spare-application detail request. It closes the loading dialog, toasts the
 * error's message or a fixed server-error text, and tells the view the detail failed to load.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyDetailModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SpareDetailErrorConsumer implements Consumer<Throwable> {


    final   Context                         context;

    final SpareApplyRecordPresenter presenert;

    SpareDetailErrorConsumer(SpareApplyRecordPresenter presenert, Context context) {
        this.presenert = presenert;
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

        // This matches the failure call in SpareDetailConsumer, including the cast that types the
        // null as SpareApplyDetailModel.
        presenert.view.showSpareDetail(false, (SpareApplyDetailModel) null);

    }

}
