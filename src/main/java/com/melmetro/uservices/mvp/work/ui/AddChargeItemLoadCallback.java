/*
 * Handles the charge-item list reply for AddChargeItemActivity. On success it parses the list into
 * costItems, passes the raw JSON to saveCost and builds the dialog. On failure it falls back to
 * the JSON string array in sketchEntity content, or closes the screen when there is none.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.text.TextUtils;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

/**
 * 加载收费项回调
 */
class AddChargeItemLoadCallback implements RequestQueue.DataCallback {
    final AddChargeItemActivity activity;

    AddChargeItemLoadCallback(AddChargeItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, Object obj) {
        if (result) {
            // 加载收费项成功
            String data = JSON.toJSONString(obj);
            activity.costItems = JSON.parseArray(data, String.class);
            activity.saveCost(data);
            activity.initCostDialog();
        } else {
            // A null sketch or empty content leaves nothing to pick from, so a toast is shown and
            // the screen closes.
            if (activity.sketchEntity == null || TextUtils.isEmpty(activity.sketchEntity.getContent())) {
                ToastUtils.showToast(activity.mContext, "当前无收费项可选！");
                activity.finish();
            } else {
                activity.costItems = JSON.parseArray(activity.sketchEntity.getContent(), String.class);
                activity.initCostDialog();
                ToastUtils.showToast(activity.mContext, "当前收费项列表为离线数据！");
            }
        }
    }
}
