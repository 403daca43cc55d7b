package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Page 1 replaces the list. Later pages append only when they are non-empty. A failure leaves the
 * list unchanged, gives a failed load-more's page back and calls onRefreshComplete.
 */
class DepotListDataCallback implements RequestQueue.DataCallback {
    final DepotListFragment activity;
    final boolean refresh;
    DepotListDataCallback(DepotListFragment activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            JSONObject jsonResult = JSON.parseObject(JSON.toJSONString(object));
            JSONArray tempArray = jsonResult.getJSONArray("list");
            if (activity.page == 1) {
                // A missing list on page 1 sets dataList to null, and a later append would then
                // fail.
                activity.dataList = tempArray;
            } else if (tempArray != null && tempArray.size() > 0) {
                activity.dataList.addAll(tempArray);
            }
            activity.onRefreshComplete(refresh);
        } else {
            // A failed load-more (refresh false) gives its page back; the running spinner is stopped.
            if (!refresh) {
                activity.page--;
            }
            activity.onRefreshComplete(refresh);
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
