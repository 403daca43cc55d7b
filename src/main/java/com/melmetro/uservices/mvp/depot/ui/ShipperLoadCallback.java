/*
 * Handles the shipper list reply for ShipperListActivity. It ends any running refresh, stores the
 * list and switches between the list and the empty view. Failures show the payload as a toast.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.view.View;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

/**
 * 提货商加载回调
 */
class ShipperLoadCallback implements RequestQueue.DataCallback {

    final ShipperListActivity activity;

    ShipperLoadCallback(ShipperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        // The refresh is ended before the success check, so a failed load still stops the refresh
        // spinner.
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.finishRefresh();
        }
        if (isOk) {
            // The payload is re-serialized and read as an array. A non-array reply gives null
            // here.
            activity.dataList = JSON.parseArray(JSON.toJSONString(object));
            // A null or empty list shows the empty view. The adapter keeps its old rows but they
            // are hidden.
            if (activity.dataList != null && activity.dataList.size() > 0) {
                activity.adapter.setData(activity.dataList);
                activity.adapter.notifyDataSetChanged();
                activity.emptyView.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);
            }
            return;
        }
        // On failure the list and empty view keep their previous state.
        ToastUtils.showToast(activity.mContext, String.valueOf(object));
    }
}
