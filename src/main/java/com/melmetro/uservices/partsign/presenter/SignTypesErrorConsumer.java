/*
 * Error path of loadSignTypes: it closes the loading dialog, then logs and shows the Throwable's
 * message, or a fixed server-error text when none is given.
 */
package com.melmetro.uservices.partsign.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SignTypesErrorConsumer implements Consumer<Throwable> {

    final SignPresenterImpl presenter;
    final Context context;

    SignTypesErrorConsumer(SignPresenterImpl presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        //取消进度显示
        SoftApplication.instance.dismissLoadingDialog();
        // The view's showSignTypes is not called on this path, so the view is left unchanged by a
        // failed request.
        if (throwable!=null){
            LogUtil.log("*********tttt***:"+throwable.getMessage());
            ToastUtils.showToast(context,throwable.getMessage());
        }
        else{
            ToastUtils.showToast(context,"服务器异常");
        }
    }
}
