/*
 * Error path of sign-in: it closes the loading dialog opened by SignPresenterImpl.signIn, then
 * logs and shows the error's message, or a fixed server-error text when the Throwable is null.
 */
package com.melmetro.uservices.partsign.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SignInErrorConsumer implements Consumer<Throwable> {

    final SignPresenterImpl presenter;
    final Context context;

    SignInErrorConsumer(SignPresenterImpl presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        //取消进度显示
        SoftApplication.instance.dismissLoadingDialog();
        // Only a toast is shown here; view.onSignResult is called from SignInSuccessConsumer
        // alone, so on this path the view gets no sign result.
        if (throwable!=null){
            LogUtil.log("  throwable:"+throwable.getMessage());
            ToastUtils.showToast(context,throwable.getMessage());
        }
        else{
            ToastUtils.showToast(context,"服务器异常");
        }
    }
}
