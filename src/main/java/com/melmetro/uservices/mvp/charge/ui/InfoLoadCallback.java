/*
 * Takes the detail reply for ChargeInfoActivity. On success it stores the payload on the activity
 * as a JSONObject, titles the toolbar with basic.status_desc, and calls init with the refresh flag
 * fixed at construction. On failure it shows the payload in a toast.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class InfoLoadCallback implements RequestQueue.DataCallback{
    final ChargeInfoActivity  activity;
    final boolean  isRefresh;

    InfoLoadCallback(ChargeInfoActivity activity,boolean isRefresh) {
        this.activity=activity;
        this.isRefresh=isRefresh;
    }

    @Override
    public void onResult(boolean result, Object data) {
        if (result) {
            activity.infoEntity= JSON.parseObject(JSON.toJSONString(data));
            activity.toolbarHelper.setTitle(activity.infoEntity.getJSONObject("basic").getString("status_desc"));
            activity.init(isRefresh);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
