/*
 * Handles the response to AppSetPresenter.modifyPassword: dismisses the loading dialog, tells the
 * view on a success code and otherwise toasts the server message.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.ToastUtils;

/**
 * Description：密码更改后
 */
class PasswordChangeConsumer implements io.reactivex.functions.Consumer<BaseResponse> {

    final AppSetPresenter presenter;
    final Context         context;

    PasswordChangeConsumer(AppSetPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;

    }

    @Override
    public void accept(BaseResponse response) throws Exception {
        //关闭loading
        SoftApplication.instance.dismissLoadingDialog();
        int code = response.getCode();
        String message = response.getMessage();
        // On success no toast is shown; showPasswordResult is only ever called with true, so a
        // rejected change reaches the user through the toast alone.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            presenter.view.showPasswordResult(true);
        } else {
            ToastUtils.showToast(context, message);
        }

    }
}
