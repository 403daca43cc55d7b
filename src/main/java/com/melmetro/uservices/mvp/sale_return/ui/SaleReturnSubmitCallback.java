/*
 * Handles the response to submitting a new sale return. On success it shows a toast and opens
 * SaleReturnInfoActivity for the uuid in the response, with the details-tab and bottom-bar config
 * ids. It then finishes the add activity so going back does not return to the form. On failure the
 * error text is shown as a toast and the form stays open.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class SaleReturnSubmitCallback implements RequestQueue.DataCallback {

    final SaleReturnAddActivity activity;

    SaleReturnSubmitCallback(SaleReturnAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            com.alibaba.fastjson.JSONObject responseJson = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object));
            SaleReturnInfoActivity.goTo(activity.mContext, responseJson.getString("uuid"), "config_sell_sales_return_details_tab", "config_sell_sales_return_info_bottom");
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
