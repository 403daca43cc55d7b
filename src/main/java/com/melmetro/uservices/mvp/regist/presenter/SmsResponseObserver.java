/*
 * Handles the SMS check-code response and holds the countdown's Disposable. A success code only
 * shows a toast while the countdown keeps running. A failure code or an error disposes the
 * countdown and calls onCountdownFinished before reporting the message.
 */
package com.melmetro.uservices.mvp.regist.presenter;

import android.content.Context;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class SmsResponseObserver implements Observer<BaseResponse> {
    final RegistPresenterImpl presenter;
    final Disposable disposable;
    final Context context;

    SmsResponseObserver(RegistPresenterImpl presenter, Context context, Disposable disposable) {
        this.presenter = presenter;
        this.context = context;
        this.disposable = disposable;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        LogUtil.log("     onSubscribe     ");
    }

    @Override
    public void onNext(@NonNull BaseResponse baseResponse) {
        LogUtil.log("     onNext     :" + baseResponse.toString());
        int code = baseResponse.getCode();
        String msg = baseResponse.getMessage();
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            ToastUtils.showToast(context, "发送成功");
        } else {
            LogUtil.log("dispose");
            // Disposing first stops further values reaching CountdownConsumer, so it cannot call
            // onCountdownFinished again when 0 would have arrived.
            disposable.dispose();
            presenter.view.onCountdownFinished();
            ToastUtils.showToast(context, msg);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Errors are reported through view.onResult rather than a toast, unlike a failure code in
        // onNext.
        disposable.dispose();
        presenter.view.onCountdownFinished();
        if (e != null) {
            LogUtil.log("*********tttt***:" + e.getMessage());
            presenter.view.onResult(false, e.getMessage());
        } else {
            presenter.view.onResult(false,"服务器异常");
        }
    }

    @Override
    public void onComplete() {
        LogUtil.log("     onComplete     ");
    }
}
