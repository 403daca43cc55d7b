/*
 * Success callback for the push ID upload. It receives the server's BaseResponse on the main
 * thread and logs either success or the returned code and message.
 */
package com.melmetro.uservices.upload;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

//上传极光ID成功
class JpushUploadSuccessHandler implements Consumer<BaseResponse> {
    final UploadPresenter presenter;

    JpushUploadSuccessHandler(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseResponse response) throws Exception {
        int code = response.getCode();
        String msg = response.getMessage();

        // A delivered response can still be a business failure. Any code other than
        // RESULT_CODE_SUCCESS is only logged, with no retry.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            LogUtil.log("upLoadJpushId        success");
        } else {
            LogUtil.log("   code:" + code + "   msg:" + msg);
        }
    }
}
