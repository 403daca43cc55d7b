/*
 * Takes the list request result for PurchasePlanListFragment, extracts the "list" array, numbers
 * rows when not searching and passes them to showData. A failure shows data as a toast.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ListRequestCallback implements RequestQueue.DataCallback {
    final PurchasePlanListFragment fragment;

    ListRequestCallback(PurchasePlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        if (isOk) {
            // Round-tripping through JSON text turns whatever object data is into a fastjson
            // JSONObject.
            com.alibaba.fastjson.JSONArray dataa = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(data)).getJSONArray("list");
            com.alibaba.fastjson.JSONArray dataList = new com.alibaba.fastjson.JSONArray();
            dataList.addAll(dataa);
            if (!fragment.isSearcher) {
                // 非搜索时在序号前加上行号，翻页时接着已有条数计数
                for (int i = 1; i <= dataList.size(); i++) {
                    int finalI = i;
                    // Example: on page 2 with 20 rows in fragment.dataList, the first new row's
                    // "nu" becomes "21", an ideographic space, then its old value.
                    if (fragment.page > 1) {
                        finalI += fragment.dataList.size();
                    }
                    dataList.getJSONObject(i - 1).put("nu", finalI + "\u3000" + dataList.getJSONObject(i - 1).getString("nu"));
                }
            }
            fragment.showData(dataList);
        } else {
            ToastUtils.showToast(fragment.mContext, String.valueOf(data));
        }
    }
}
