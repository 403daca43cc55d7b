/*
 * Success side of the push-id upload in SoftApplication.upLoadJpushId: it only logs, reporting
 * success when the response code equals AppConstants.RESULT_CODE_SUCCESS and otherwise the code
 * and message.
 */
package com.melmetro.uservices.application;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class JpushUploadHandler implements Consumer<BaseResponse> {
    final SoftApplication outer;

    JpushUploadHandler(SoftApplication outer) {
        this.outer = outer;
    }

    @Override
    public void accept(BaseResponse baseResponse) throws Exception {
        int code = baseResponse.getCode();
        String msg = baseResponse.getMessage();

        // Neither branch changes any state, so a rejected upload is not retried here.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            LogUtil.debug("自动登陆   upLoadJpushId        success");
        } else {
            LogUtil.debug("自动登陆   code:" + code + "   msg:" + msg);
        }
    }
}
