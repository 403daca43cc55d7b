/*
 * Receives the result of the modify_money request that saveRecPrice sends; success needs no
 * further step, while a failure shows the returned object's text as a toast.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ModifyMoneyCallback implements RequestQueue.DataCallback {
    final SaleReturnDetailFragment owner;

    ModifyMoneyCallback(SaleReturnDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {

        } else {
            ToastUtils.showToast(owner.mContext, String.valueOf(object));
        }
    }
}
