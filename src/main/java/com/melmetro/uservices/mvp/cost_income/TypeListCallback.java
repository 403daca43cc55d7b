/*
 * Receives the cost type list requested by CostIncomeAddActivity.loadCostTypes and sends it as
 * JSON to baseFragment.updateViews and goodsFragment.setExtraJson. It also posts CODE_2019111509,
 * which CostIncomeAddEditActivity uses to refill its first row. On failure it shows the result as
 * a toast.
 */
package com.melmetro.uservices.mvp.cost_income;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

class TypeListCallback implements RequestQueue.DataCallback {
    final CostIncomeAddActivity activity;

    TypeListCallback(CostIncomeAddActivity costIncomeAddActivity) {
        activity = costIncomeAddActivity;
    }

    @Override
    public void onResult(boolean isOk, Object result) {
        if (isOk) {
            if (activity.baseFragment != null) {
                activity.baseFragment.updateViews(JSON.toJSONString(result));
            }
            // Null fragment fields are skipped. The event is posted only when goodsFragment
            // exists.
            if (activity.goodsFragment != null) {
                activity.goodsFragment.setExtraJson(JSON.toJSONString(result));
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019111509, JSON.toJSONString(result)));
            }
            return;
        }
        ToastUtils.showToast(activity.mContext, result + "");
    }
}
