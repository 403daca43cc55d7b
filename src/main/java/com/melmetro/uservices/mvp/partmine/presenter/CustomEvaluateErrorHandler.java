/*
 * Failure path of CustomEvaluatePresenter.loadComments. It closes the loading dialog and reports
 * an unsuccessful load to the view. The view receives the error message or a fixed fallback, a
 * null list, and the same isRefresh flag the request was made with.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class CustomEvaluateErrorHandler implements Consumer<Throwable> {
    final CustomEvaluatePresenter presenter;
    final boolean isRefresh;

    CustomEvaluateErrorHandler(CustomEvaluatePresenter presenter, boolean isRefresh) {

        this.presenter = presenter;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        if (throwable != null) {
            LogUtil.log("*********tttt***:" + throwable.getMessage());
            presenter.view.showEvaluates(false, throwable.getMessage(), null, isRefresh);
        } else {
            presenter.view.showEvaluates(false, "服务器异常", null, isRefresh);
        }
    }
}
