/*
 * Stores the reply to the request it is attached to as SaleReturnInfoActivity.extraEntity. If it
 * was built with refresh set to true, it then posts CODE_2020030604 so that subscribers can react.
 * On failure the payload is shown as a toast and the earlier extraEntity is kept.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

class SaleReturnInfoEntityCallback implements RequestQueue.DataCallback {

    final SaleReturnInfoActivity activity;
    final boolean refresh;

    SaleReturnInfoEntityCallback(SaleReturnInfoActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean success, Object object) {
        if (success) {
            // Serializing and reparsing turns whatever object type the queue returns into a
            // fastjson JSONObject.
            activity.extraEntity = JSON.parseObject(JSON.toJSONString(object));
            if (refresh) {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020030604));
            }
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }

}
