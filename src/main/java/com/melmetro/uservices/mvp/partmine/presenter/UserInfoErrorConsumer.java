/*
 * Error handler for the request sent by AppSetPresenter.requestLogout: dismisses the loading
 * dialog and toasts the throwable's message, or a generic server-error text when the throwable is
 * null. Unlike the no-user branch, it does not tell the view, cancel the alarm or stop location.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

/**
 * Description：请求出错时调用*/
class UserInfoErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final AppSetPresenter    presenter;
    final Context            context;

    UserInfoErrorConsumer(AppSetPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        //关闭loading
        SoftApplication.instance.dismissLoadingDialog();
        if (t != null) {
            LogUtil.debug("*********tttt***:" + t.getMessage());
            ToastUtils.showToast(context, t.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
    }
}
