/*
 * Handles a save for PurchaseOrderExpenditureAddActivity by giving the response JSON to whichever
 * of its fragments exist: baseFragment refreshes its items and goodsFragment takes it as its goods
 * JSON. The CODE_2019111509 broadcast with the same JSON goes out only when goodsFragment exists.
 * Failure only shows a toast.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

class PurchaseOrderExpenditureSaveCallback implements RequestQueue.DataCallback {

    final PurchaseOrderExpenditureAddActivity activity;

    PurchaseOrderExpenditureSaveCallback(PurchaseOrderExpenditureAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean dataSuccess, Object resultData) {
        if (dataSuccess) {
            // Either fragment may be null; each is updated only when present, and both can be.
            if (activity.baseFragment != null) {
                activity.baseFragment.refreshItems(JSON.toJSONString(resultData));
            }
            if (activity.goodsFragment != null) {
                activity.goodsFragment.setGoodsJson(JSON.toJSONString(resultData));
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019111509, JSON.toJSONString(resultData)));
            }
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(resultData));
        }
    }
}
