/*
 * Error callback for loading a page of used spares. It closes the app-wide loading dialog and
 * toasts the failure's message or a fixed fallback text. It then reports failure with
 * showSpareUses(false, isRefresh, null).
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SpareUseRecordErrorObserver implements Consumer<Throwable> {
    final SpareManagerPresenter presenter;
    final Context context;
    /**
     * The refresh flag given to loadUsedSpares, passed back unchanged; the request never sends it.
     */
    final boolean isRefresh;
    SpareUseRecordErrorObserver(SpareManagerPresenter spareManagerPresenter, Context context, boolean isRefresh) {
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
        presenter.view.showSpareUses(false, isRefresh, null);
    }
}
