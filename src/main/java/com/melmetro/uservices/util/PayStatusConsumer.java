/*
 * Handles each payment-status response emitted by PayStatusPoller's request. A response is acted
 * on only when its code equals the success code, it carries data, and that data has a non-empty
 * status. A status of "1" posts a CODE_36889 event on the default EventBus and sets
 * PayStatusPoller.polling to true, which the retry functions read to stop repeating the request.
 * Any other status leaves polling running.
 */
package com.melmetro.uservices.util;

import android.text.TextUtils;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partworkbench.model.PayCodeModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 消费者
 */
final class PayStatusConsumer implements io.reactivex.functions.Consumer<BaseResponseData<PayCodeModel>> {
    @Override
    public void accept(BaseResponseData<PayCodeModel> jsonElement) throws Exception {
        LogUtil.debug("---BaseResponseData--");

        if (jsonElement.getCode() != AppConstants.RESULT_CODE_SUCCESS) {
            return;
        }
        if (jsonElement.getData() == null) {
            return;
        }
        if (TextUtils.isEmpty(jsonElement.getData().getStatus())) {
            return;
        }
        if (jsonElement.getData().getStatus().equals("1")) {
            //支付完成
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_36889));
            PayStatusPoller.polling = true; //停止轮询
        }
    }
}
