/*
 * Error consumer that toasts the error message or a fixed fallback and reports
 * showSpareChildren(false) with a null list. Unlike the group and action handlers, it leaves the
 * loading dialog as it is.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class SpareApplyErrorHandler implements Consumer<Throwable> {
    final SpareApplyRecordPresenter presenter;
    final Context context;

    SpareApplyErrorHandler(SpareApplyRecordPresenter presenter, Context context) {

        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable != null) {
            LogUtil.log("*********tttt***:" + throwable.getMessage());
            ToastUtils.showToast(context, throwable.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
        // The (List) cast fixes the parameter type that the null argument is matched against.
        presenter.view.showSpareChildren(false, (List) null);
    }
}
