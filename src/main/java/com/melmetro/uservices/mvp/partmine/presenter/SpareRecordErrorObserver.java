/*
 * Error callback for loading a page of held spares. It closes the app-wide loading dialog and
 * shows the failure's message as a toast, or a fixed fallback text. It then tells the view the
 * load failed with showSpares(false, isRefresh, null).
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SpareRecordErrorObserver implements Consumer<Throwable> {
    final SpareManagerPresenter presenter;
    final Context context;
    /**
     * The refresh flag of the failed request, passed back to the view unchanged.
     */
    final boolean isRefresh;
    SpareRecordErrorObserver(SpareManagerPresenter spareManagerPresenter, Context context, boolean isRefresh) {
        this.presenter = spareManagerPresenter;
        this.context = context;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        if (null != throwable) {
            LogUtil.log("*********tttt***:" + throwable.getMessage());
            ToastUtils.showToast(context, throwable.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
        presenter.view.showSpares(false, isRefresh, null);
    }
}
