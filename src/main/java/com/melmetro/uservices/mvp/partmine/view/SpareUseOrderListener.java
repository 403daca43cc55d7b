/*
 * Item callback for the spare-use record list. A selection logs the order code and state, then
 * opens the work detail screen for that code, or shows a toast when the code is missing.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.text.TextUtils;

import com.melmetro.uservices.syncimage.callback.ItemCallback;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

class SpareUseOrderListener implements ItemCallback {
    final SpareUseRecordActivity activity;
    SpareUseOrderListener(SpareUseRecordActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemSelected(String orderCode, String orderState) {
        LogUtil.info("orderCode:" + orderCode + "  orderState:" + orderState);
        // TextUtils.isEmpty is true for both null and "", so neither value reaches
        // WorkInfoActivity.goTo.
        if (!TextUtils.isEmpty(orderCode)) {
            WorkInfoActivity.goTo(activity.mContext, orderCode);
        } else {
            ToastUtils.showToast(activity.mContext, "订单号为空");
        }
    }

    @Override
    public void onItemAction(String orderCode, int orderState) {

    }
}
