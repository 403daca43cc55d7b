/*
 * Turns a server response into one DataCallback.onResult call. A success code passes the response
 * data with true, any other code passes the server message with false, and a transport error
 * passes the exception text with false. When showDialog is set, the loading dialog that
 * sendRequestFull opened is closed in onComplete or onError.
 */
package com.melmetro.uservices.net.request;

import com.socks.library.KLog;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.Observer;

/**
 *
 * 请求网络回调实现
 */
final class ApiCallObserver implements Observer<BaseResponseData<Object>> {
    final RequestQueue.DataCallback callback;
    final boolean showDialog;

    ApiCallObserver(RequestQueue.DataCallback callback, boolean show) {
        this.callback = callback;
        this.showDialog = show;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onNext(BaseResponseData<Object> objectBaseResponseData) {
        int code = objectBaseResponseData.getCode();
        String message = objectBaseResponseData.getMessage();
        // Exceptions thrown by the callback are caught and logged here, so they never become an
        // onError call.
        try {
            if(code==AppConstants.RESULT_CODE_SUCCESS){
                if(callback != null) callback.onResult(true,objectBaseResponseData.getData());
            }else {
                if(callback != null) callback.onResult(false,message);
            }
        }catch (Exception e){
            e.printStackTrace();
            KLog.e("参数返回出错了！");
        }
    }

    @Override
    public void onError(Throwable e) {
        if(showDialog){
            SoftApplication.instance.dismissLoadingDialog();
        }
        // A null throwable still reports failure, using a fixed server-error text.
        if(e != null){
            LogUtil.log("  throwable:" + e.getMessage());
            if(callback != null) callback.onResult(false,e.getMessage());
        }
        else {
            if(callback != null) callback.onResult(false,"服务器异常");
        }
    }

    @Override
    public void onComplete() {
        if(showDialog){
            SoftApplication.instance.dismissLoadingDialog();
        }
    }
}
