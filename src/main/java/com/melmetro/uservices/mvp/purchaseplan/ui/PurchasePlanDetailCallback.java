/*
 * Stores a successful purchase plan detail response in the activity's extraEntity, replacing the
 * previous value. When built with postEvent set, it then posts RequestCodes.CODE_2020022603 on the
 * default EventBus. A failure only shows the response text as a toast and leaves extraEntity
 * unchanged.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class PurchasePlanDetailCallback implements RequestQueue.DataCallback {
    final PurchasePlanInfoActivity activity;

    final boolean postEvent;

    PurchasePlanDetailCallback(final PurchasePlanInfoActivity activity,
                               final boolean postEvent) {
        this.activity = activity;
        this.postEvent = postEvent;
    }

    @Override
    public void onResult(final boolean isOk,
                         final Object object) {
        if (isOk) {
            // Serialising and then re-parsing the object yields a fastjson JSONObject, whatever
            // type the queue delivered.
            JSONObject resObj = JSON.parseObject(JSON.toJSONString(object));
            this.activity.extraEntity = resObj;
            if (this.postEvent) {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020022603));
            }
        } else {
            ToastUtils.showToast(
                activity.mContext,
                String.valueOf(object));
        }
    }
};
