/*
 * Handles a response that arrived by routing it on its code: the success code hands only the data
 * payload to the success callback, while any other code sends the message to the error callback
 * and shows it as a toast, using the context of the module's instance.
 */
package com.melmetro.uservices.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class HttpSuccessCallback implements Consumer<BaseResponseData<Object>> {
    final HttpModule httpModule;
    final JSCallback successCallback;
    final JSCallback errorCallback;

    HttpSuccessCallback(HttpModule httpModule, JSCallback successCallback, JSCallback errorCallback) {
        this.httpModule = httpModule;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void accept(BaseResponseData<Object> objectBaseResponseData) throws Exception {
        int code = objectBaseResponseData.getCode();
        String msg = objectBaseResponseData.getMessage();
        // Only an exact match with the success constant counts; every other code is treated as a
        // failure.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            successCallback.invoke(objectBaseResponseData.getData());
        } else {
            errorCallback.invoke(msg);
            ToastUtils.showToast(httpModule.mWXSDKInstance.getContext(), msg);
        }
    }
}
