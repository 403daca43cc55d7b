/*
 * Handles the reply to a product deletion requested from the purchase order list fragment, showing
 * toasts through the fragment's context. On success it posts CODE_2020022602, which
 * PurchaseOrderInfoActivity handles by reloading the order with getData(true).
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ProductDeleteCallback implements RequestQueue.DataCallback {
    final PurchaseOrderInfoListFragment owner;

    ProductDeleteCallback(PurchaseOrderInfoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isOk, Object result) {
        if (isOk) {
            ToastUtils.showToast(owner.mContext, "提交成功！");
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020022602));
        } else {
            // On failure the result itself is the toast text; concatenating with "" turns a null
            // result into the text null instead of throwing.
            ToastUtils.showToast(owner.mContext, result + "");
        }
    }
}
