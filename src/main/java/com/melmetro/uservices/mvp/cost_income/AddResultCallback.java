/*
 * Handles the server reply to the add request sent by CostIncomeAddActivity.submit. On success it
 * reads "uuid" from the reply, opens ChargeInfoActivity for that record and closes the add screen.
 * On failure it shows the reply text as a toast.
 */
package com.melmetro.uservices.mvp.cost_income;

import com.melmetro.uservices.mvp.charge.ui.ChargeInfoActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class AddResultCallback implements RequestQueue.DataCallback {
    final CostIncomeAddActivity activity;

    AddResultCallback(CostIncomeAddActivity costIncomeAddActivity) {
        activity = costIncomeAddActivity;
    }

    @Override
    public void onResult(boolean isOk, Object result) {
        if (isOk) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            // The result is serialized and parsed again so that any returned object can be read as
            // a JSONObject. A reply without "uuid" passes null as the record id.
            ChargeInfoActivity.goTo(activity.mContext, JSON.parseObject(JSON.toJSONString(result)).getString("uuid"),
                    "", "config_charge_details_tab",
                    "config_cost_income_detail_info_bottom");
            activity.finish();
            return;
        }
        ToastUtils.showToast(activity.mContext, result + "");
    }
}
