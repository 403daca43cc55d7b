/*
 * Success consumer for the avatar upload. It reads the code and message from the BaseResponse and
 * toasts the server message whatever the code is, so a failure code reaches the user only as that
 * text.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Result of the avatar upload from the mine page; the server message is toasted on both branches.
 */
class AvatarUploadSuccessHandler implements Consumer<BaseResponse> {
    final MinePresenter presenter;
    final Context context;

    AvatarUploadSuccessHandler(MinePresenter presenter, Context context) {

        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponse baseResponse) throws Exception {
        // baseResponse is read without a null check; RxJava 2 never delivers a null item to
        // onNext, so it is present here.
        int code = baseResponse.getCode();
        String message = baseResponse.getMessage();
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            ToastUtils.showToast(context, message);
        } else {
            ToastUtils.showToast(context, message);
        }
    }
}
