/*
 * Consumes the server reply to a position upload on the main thread and only logs it: a success
 * line when the code matches the success constant, otherwise the code with the server message.
 */
package com.melmetro.uservices.upload;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

//上传地理位置成功
class PositionUploadSuccessHandler implements Consumer<BaseResponse> {
    final UploadPresenter presenter;

    PositionUploadSuccessHandler(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Same rule as the push ID handler: 10000 is success, any other code is only logged.
     */
    @Override
    public void accept(BaseResponse response) throws Exception {
        // Both values are read before the branch so the failure log can show them together.
        int code = response.getCode();
        String msg = response.getMessage();

        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            LogUtil.log("upLoadPosition        success");
        } else {
            LogUtil.log("code:" + code + "   msg:" + msg);
        }
    }
}
