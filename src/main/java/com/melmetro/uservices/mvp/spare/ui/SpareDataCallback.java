/*
 * Handles the detail response for SpareInfoActivity: on success the result is turned into a
 * fastjson JSONObject by a JSON round trip, stored in infoEntity, and init is called with the
 * refresh flag given at creation; on failure its text is toasted.
 */
package com.melmetro.uservices.mvp.spare.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class SpareDataCallback implements RequestQueue.DataCallback {
    final SpareInfoActivity activity;
    final boolean refresh;

    SpareDataCallback(SpareInfoActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            activity.infoEntity = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object));
            activity.init(refresh);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
