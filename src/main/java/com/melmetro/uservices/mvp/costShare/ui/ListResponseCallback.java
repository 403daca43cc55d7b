/*
 * Receives the list response for CostShareListFragment, merges its list array into the fragment's
 * dataArray according to the fragment's current page, and then calls finishRefresh.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ListResponseCallback implements RequestQueue.DataCallback {
    final CostShareListFragment fragment;
    final boolean reload;
    ListResponseCallback(CostShareListFragment fragment,boolean reload) {

        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public void onResult(boolean success, Object data) {
        if (success) {
            // The payload goes through a JSON string and back, so whatever object type arrives
            // becomes a JSONObject.
            com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(data));
            com.alibaba.fastjson.JSONArray dataArray = result.getJSONArray("list");
            // Page 1 replaces the rows, even with null. Later pages append only a non-empty list:
            // for example, 20 rows plus a second page of 20 gives 40.
            if (fragment.page == 1) {
                fragment.dataArray = dataArray;
            } else {
                if (dataArray != null && dataArray.size() > 0) {
                    fragment.dataArray.addAll(dataArray);

                }
            }

            fragment.finishRefresh(reload);
        } else {
            // On failure the toast shows the error payload, a later page number is stepped
            // back and the refresh indicators are stopped.
            ToastUtils.showToast(fragment.mContext, String.valueOf(data));
            if (fragment.page > 1) {
                fragment.page--;
            }
            fragment.finishRefresh(reload);

        }
    }
}
