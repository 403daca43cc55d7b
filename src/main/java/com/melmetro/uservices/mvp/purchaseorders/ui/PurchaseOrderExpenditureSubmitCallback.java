/*
 * On success shows a toast, opens ExpenditureInfoActivity for the uuid read from the response with
 * an empty second argument and the expenditure detail tab and bottom config names, then finishes
 * the add activity so Back does not return to it. Failure shows the response text as a toast and
 * keeps the activity open.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureInfoActivity;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class PurchaseOrderExpenditureSubmitCallback implements RequestQueue.DataCallback {

    final PurchaseOrderExpenditureAddActivity activity;

    PurchaseOrderExpenditureSubmitCallback(PurchaseOrderExpenditureAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean dataSuccess, Object resultData) {
        if (dataSuccess) {
            ToastUtils.showToast(activity.mContext, "提交成功！");

            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(resultData));
            ExpenditureInfoActivity.goTo(activity.mContext, jsonObject.getString("uuid"), "", "config_expenditure_details_tab", "config_expenditure_details_bottom");
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(resultData));
        }
    }
}
