/*
 * Stores the order's auxiliary data, with its product and payList sections, on the activity, and
 * posts an EventBus event only when refresh is true; a failure shows a toast.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

class OrderProductLoadCallback implements RequestQueue.DataCallback {

    final PurchaseOrderInfoActivity activity;
    final boolean refresh;

    OrderProductLoadCallback(PurchaseOrderInfoActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            activity.auxEntity = JSON.parseObject(JSON.toJSONString(object));
            // Copies payList's havePay string into the product section as have_receivable, so
            // readers of product get it without payList; both sections must be present in the
            // response.
            activity.auxEntity.getJSONObject("product").put("have_receivable", activity.auxEntity.getJSONObject("payList").getString("havePay"));
//                各模块数据加载完成
            if (refresh) {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020022604));
            }
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
