/*
 * Fills the work-editing screen from a fetched work record. The base_info object is kept as a JSON
 * string, and its pic and remark are copied into a second JSON string. product_info, when present,
 * is kept as a third, and initView runs only after these fields are set.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class WorkAddInfoCallback implements RequestQueue.DataCallback {
    final WorkAddActivity activity;

    WorkAddInfoCallback(WorkAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object data) {
        if (!isSuccess) {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
            return;
        }
        JSONObject jso = JSON.parseObject(JSON.toJSONString(data));
        JSONObject base = jso.getJSONObject("base_info");
        // Without base_info nothing is stored and initView is not called.
        if (base == null) {
            return;
        }
        activity.jsonBaseObj = base.toJSONString();
        JSONObject other = new JSONObject();
        other.put("pic", jso.getJSONObject("base_info").get("pic"));
        other.put("remark", jso.getJSONObject("base_info").get("remark"));
        activity.jsonOtherObj = other.toJSONString();
        JSONArray array = jso.getJSONArray("product_info");
        // A missing product_info leaves jsonGoodArray as it was before this reply.
        if (array != null) {
            activity.jsonGoodArray = array.toJSONString();
        }
        activity.initView();
    }
}
