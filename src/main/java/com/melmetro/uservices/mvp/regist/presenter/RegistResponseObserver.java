/*
 * Turns a register or password-reset response into one view.onResult call, with success only when
 * the code equals AppConstants.RESULT_CODE_SUCCESS and the server message passed either way. The
 * loading dialog shown before the request is dismissed in onComplete or onError, the two terminal
 * events, so onNext leaves it open.
 */
package com.melmetro.uservices.mvp.regist.presenter;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class RegistResponseObserver implements Observer<BaseResponse> {
    final RegistPresenterImpl presenter;

    RegistResponseObserver(RegistPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull BaseResponse baseResponse) {
        LogUtil.log("     onNext     :" + baseResponse.toString());
        int code = baseResponse.getCode();
        String msg = baseResponse.getMessage();
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            presenter.view.onResult(true, msg);
        } else {
            presenter.view.onResult(false, msg);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        SoftApplication.instance.dismissLoadingDialog();
        // A null error falls back to a fixed server-error message.
        if (e != null) {
            LogUtil.log("*********tttt***:" + e.getMessage());
            presenter.view.onResult(false, e.getMessage());
        } else {
            presenter.view.onResult(false,"服务器异常");
        }
    }

    @Override
    public void onComplete() {
        SoftApplication.instance.dismissLoadingDialog();
    }
}
