/*
 * Handles a failed request for the module by logging the throwable's message, passing it to the
 * page's error callback and showing it as a toast; a null throwable gets a fixed server-error text
 * instead.
 */
package com.melmetro.uservices.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class HttpErrorCallback implements Consumer<Throwable> {
    final HttpModule httpModule;
    final JSCallback errorCallback;

    HttpErrorCallback(HttpModule httpModule, JSCallback errorCallback) {
        this.httpModule = httpModule;
        this.errorCallback = errorCallback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable != null) {
            LogUtil.error("throwable:" + throwable.getMessage());
            // The error callback and the toast receive the same text, in that order.
            errorCallback.invoke(throwable.getMessage());
            ToastUtils.showToast(httpModule.mWXSDKInstance.getContext(), throwable.getMessage());
        } else {
            errorCallback.invoke("服务器异常");
            ToastUtils.showToast(httpModule.mWXSDKInstance.getContext(), "服务器异常");
        }

    }
}
