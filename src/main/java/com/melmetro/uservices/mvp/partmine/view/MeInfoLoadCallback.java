/*
 * Handles the result of loading the user's info. On failure it toasts the returned object; on
 * success it stores the data on the activity and passes its JSON text to loadConfig.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class MeInfoLoadCallback implements RequestQueue.DataCallback {
    final MeInfoActivity activity;
    MeInfoLoadCallback(MeInfoActivity activity){
        this.activity=activity;
    }
    @Override
    public void onResult(boolean success, Object obj) {
        if (!success){
            ToastUtils.showToast(activity.mContext,String.valueOf(obj));
            return;
        }
        // Serializing and re-parsing turns whatever object the queue returned into a fastjson
        // JSONObject.
        activity.model= JSON.parseObject(JSON.toJSONString(obj));
        activity.loadConfig(JSON.toJSONString(obj));
    }
}
