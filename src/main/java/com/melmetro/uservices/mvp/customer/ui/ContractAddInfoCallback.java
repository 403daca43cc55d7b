/*
 * Handles the reply to a contract-info request by copying the contract's base_info into
 * ContractAddActivity fields and then rebuilding its view; a failed reply is shown as a toast
 * instead.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ContractAddInfoCallback implements RequestQueue.DataCallback{

    final ContractAddActivity activity;

    ContractAddInfoCallback(ContractAddActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // The reply is serialized and reparsed to get a JSONObject regardless of the object's
            // runtime type.
            JSONObject result = JSON.parseObject(JSON.toJSONString(object));
            // The reply must contain a base_info object, because its result is dereferenced
            // directly here and below.
            activity.contractJson = result.getJSONObject("base_info").toJSONString();
            JSONObject o = new JSONObject();
            o.put("pic", result.getJSONObject("base_info").get("pic"));
            o.put("remark", result.getJSONObject("base_info").get("remark"));
            activity.otherJson = o.toJSONString();
            // initView runs only after contractJson and otherJson are both set, so it reads the
            // new values.
            activity.initView();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
