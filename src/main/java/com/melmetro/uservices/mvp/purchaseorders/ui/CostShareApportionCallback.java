/*
 * Handles the reply to the apportion request sent by PurchaseOrdersFragment.submitApportion. On
 * success with at least one returned row it opens CostShareAddActivity with the selected order
 * uuids as JSON text. An empty reply or a failure shows a toast instead.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.mvp.costShare.ui.CostShareAddActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class CostShareApportionCallback implements RequestQueue.DataCallback {
    final PurchaseOrdersFragment fragment;
    final com.alibaba.fastjson.JSONArray uuids;

    CostShareApportionCallback(PurchaseOrdersFragment fragment, com.alibaba.fastjson.JSONArray uuids) {
        this.fragment = fragment;
        this.uuids = uuids;
    }

    @Override
    public void onResult(boolean isSuccess, Object result) {
        if (isSuccess) {
            // The result is written to JSON text and parsed back so that any list type the queue
            // returns becomes a fastjson JSONArray; the uuids passed on are the ones given to the
            // constructor, not the reply.
            com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(result));
            if (jsonArray.size() > 0) {
                CostShareAddActivity.goTo(fragment.mContext, uuids.toJSONString());
            } else {
                ToastUtils.showToast(fragment.mContext, "此采购单无可分摊的产品");
            }
        } else {
            ToastUtils.showToast(fragment.mContext, String.valueOf(result));
        }
    }
}
