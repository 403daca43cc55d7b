/*
 * Full RxJava Observer for the real-name submission: onNext dismisses the loading dialog, toasts
 * the server message and reports the outcome by response code; onError dismisses, toasts and
 * reports failure; onComplete dismisses once more. Every path that ends the request reports to the
 * presenter's view, except the completion after a normal onNext, which onNext has already
 * reported.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

/**
 * Observer for the real-name submission; showIdentifySubmitResult(true) means accepted, false means
 * rejected or failed.
 */
class RealIdentifyObserver implements io.reactivex.Observer<BaseResponse> {

    final RealIdentifyPresenter presenter;
    final Context            context;

    RealIdentifyObserver(RealIdentifyPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {
        // The Disposable is not kept, so the request cannot be cancelled from here.
        LogUtil.debug("onSubscribe");

    }

    @Override
    public void onNext(@io.reactivex.annotations.NonNull BaseResponse object) {
        //停止loading
        SoftApplication.instance.dismissLoadingDialog();
        int code = object.getCode();
        String message = object.getMessage();
        LogUtil.debug("onNext" + object.toString());
        // Both branches toast the server message; on success the toast comes before the view call,
        // on failure after it.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            ToastUtils.showToast(context, message);
            presenter.view.showIdentifySubmitResult(true);
        } else {
            presenter.view.showIdentifySubmitResult(false);
            ToastUtils.showToast(context, message);
        }

    }

    @Override
    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
        //停止loading
        SoftApplication.instance.dismissLoadingDialog();
        if (e != null) {
            // A throwable with a null message falls back to the generic text.
            String message = e.getMessage() != null ? e.getMessage() : "服务器异常";
            LogUtil.debug("onError:" + message);
            ToastUtils.showToast(context, message);
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
        // Failure is reported whether or not the throwable was null.
        presenter.view.showIdentifySubmitResult(false);
    }

    @Override
    public void onComplete() {
        //停止loading
        SoftApplication.instance.dismissLoadingDialog();
        LogUtil.debug("onComplete");

    }

}
