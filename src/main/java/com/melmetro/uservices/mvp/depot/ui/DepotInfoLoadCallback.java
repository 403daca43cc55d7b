/*
 * Handles the detail request result. On success it turns the payload into a JSONObject through a
 * JSON round trip, stores it as infoEntity and rebuilds the screen with init, passing the refresh
 * flag. On failure it shows the result text.
 */
package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class DepotInfoLoadCallback implements RequestQueue.DataCallback {

    final DepotInfoActivity activity;
    final boolean refresh;


    DepotInfoLoadCallback(DepotInfoActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean isOk, Object result) {
        if (isOk) {
            activity.infoEntity = JSON.parseObject(JSON.toJSONString(result));
            activity.init(refresh);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(result));
        }
    }
}
