/*
 * Handles the server reply to a receipt submission made from the add activity. On success it shows
 * a toast, then either broadcasts an EventMessage and closes when the activity already has a uuid,
 * or reads the new record's uuid from the reply, opens the customer info screen with the contract
 * info configs, and closes. On failure it shows the reply as a toast.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.text.TextUtils;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ReceiptAddResultCallback implements RequestQueue.DataCallback {
    final ReceiptAddActivity activity;

    ReceiptAddResultCallback(ReceiptAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object objResult) {
        if (success) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            if (!TextUtils.isEmpty(activity.uuid)) {
                // Code CODE_2019042401 with value 2010 goes to every EventBus subscriber before
                // this screen closes.
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019042401, 2010));
                activity.finish();
                return;
            }
            // Serialising and parsing again turns whatever object type the reply has into a
            // JSONObject that can be read by key.
            String jsonStr = com.alibaba.fastjson.JSON.toJSONString(objResult);
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonStr);
            String uuid = jsonObject.getString("uuid");
            // Without a uuid in the reply the activity still finishes, but no detail screen is
            // opened.
            if (!TextUtils.isEmpty(uuid))
                CustomerInfoActivity.goTo(activity.mContext, uuid, "config_contract_info_tab", "config_contract_info_bottom");
            activity.finish();
        } else {
            // String.valueOf renders a null reply as the text "null".
            ToastUtils.showToast(activity.mContext, String.valueOf(objResult));
        }
    }
}
