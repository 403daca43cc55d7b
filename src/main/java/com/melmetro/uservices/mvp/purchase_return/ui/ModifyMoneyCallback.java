/*
 * Shows the result object's text as a toast when the modify-money request fails; a successful
 * result returns with no visible feedback.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ModifyMoneyCallback  implements RequestQueue.DataCallback {
    final PurchaseReturnDetailFragment outer;

    ModifyMoneyCallback(PurchaseReturnDetailFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(boolean ok, Object object) {
        if (ok) {
            return;
        }
        ToastUtils.showToast(outer.mContext, String.valueOf(object));
    }
}
