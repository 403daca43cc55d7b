/*
 * Delivers the related-product reply to CostShareAddActivity. A success object is re-serialised,
 * parsed as a JSON array and handed to goodsFragment.setProducts. A failure shows the reply text
 * as a toast.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class RelatedProductCallback implements RequestQueue.DataCallback {
    final CostShareAddActivity activity;

    RelatedProductCallback(CostShareAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(object));
            activity.goodsFragment.setProducts(jsonArray);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
