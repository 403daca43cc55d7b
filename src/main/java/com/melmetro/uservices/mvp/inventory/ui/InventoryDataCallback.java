/*
 * Handles the reply to an inventory detail request: on success the payload is re-serialized with
 * fastjson into a JSONObject and stored as the activity's infoEntity, then init runs with the
 * refresh flag fixed at construction; on failure the object's string form is shown as a toast.
 */
package com.melmetro.uservices.mvp.inventory.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class InventoryDataCallback implements RequestQueue.DataCallback {

    final InventoryInfoActivity activity;
    final boolean refresh;

    InventoryDataCallback(InventoryInfoActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean success, Object object) {
        if (success) {
            String json = JSON.toJSONString(object);
            activity.infoEntity = JSON.parseObject(json);
            activity.init(refresh);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
