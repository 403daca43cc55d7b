/*
 * Handles the result of a refresh request for ChargeEditBasicActivity. On success the response is
 * serialized to one JSON string and given to the created views at adapter positions 1, 3 and 2,
 * each with its matching model. On failure the response object is shown as a toast.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ChargeEditRefreshCallback implements RequestQueue.DataCallback {

    final ChargeEditBasicActivity activity;

    ChargeEditRefreshCallback(ChargeEditBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            String costStr = com.alibaba.fastjson.JSON.toJSONString(object);
            activity.adapter.getCreatedViews().get(1).setDatas(
                    activity.adapter.getModels().get(1), costStr);

            activity.adapter.getCreatedViews().get(3).setDatas(
                    activity.adapter.getModels().get(3), costStr);

            activity.adapter.getCreatedViews().get(2).setDatas(
                    activity.adapter.getModels().get(2), costStr);

        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
