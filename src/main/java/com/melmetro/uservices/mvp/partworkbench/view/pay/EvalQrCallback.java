/*
 * Handles the evaluation QR reply for EvalActivity. On success it reads "qrCodeStr" from the reply
 * and opens the QR dialog; on failure it shows the reply as a toast.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 生成评价二维码
 */
class EvalQrCallback implements RequestQueue.DataCallback {

    final EvalActivity activity;

    EvalQrCallback(EvalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOK, Object data) {
        if (isOK) {
            // Serializing and then reparsing turns data, whatever object type it arrived as, into
            // a JSONObject that can be read by key.
            JSONObject obj = JSON.parseObject(JSON.toJSONString(data));
            String ecode = obj.getString("qrCodeStr");
            activity.showEcodeDialog(ecode);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
