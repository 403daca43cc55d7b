/*
 * Error callback for the spare name search. It closes the app-wide loading dialog and toasts the
 * failure's message or a fixed fallback text. It then reports failure with showSpares(false, true,
 * null).
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SpareSearchErrorObserver implements Consumer<Throwable> {
    final SpareManagerPresenter presenter;
    final Context context;
    SpareSearchErrorObserver(SpareManagerPresenter spareManagerPresenter, Context context) {
        this.presenter = spareManagerPresenter;
        this.context = context;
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
        // The refresh flag is always true, because the search request carries no page to append
        // to.
        presenter.view.showSpares(false, true, null);
    }
}
