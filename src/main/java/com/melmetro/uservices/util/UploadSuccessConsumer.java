package com.melmetro.uservices.util;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;

/**
 * Only logs the outcome; code 10000 is treated as success.
 */
final class UploadSuccessConsumer implements io.reactivex.functions.Consumer<BaseResponse> {
    @Override
    public void accept(BaseResponse baseResponse) throws Exception {
        int code = baseResponse.getCode();
        String msg = baseResponse.getMessage();
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            LogUtil.log("UploadPositionUtil upLoadPosition        success");
        } else {
            LogUtil.log("UploadPositionUtil code:" + code + "   msg:" + msg);
        }
    }
}
