/*
 * Stores a successful reply in SupplierInfoActivity.infoEntity and then calls init with the
 * refresh flag, so the entity is set before init runs. A failure only shows msg as a toast.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class SupplierInfoLoadCallback implements RequestQueue.DataCallback {
    final SupplierInfoActivity activity;
    final boolean isRefresh;

    SupplierInfoLoadCallback(SupplierInfoActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResult(boolean netStatus, Object msg) {
        if (netStatus) {
            // The reply object is serialized and parsed again with fastjson, so infoEntity is
            // always a JSONObject.
            activity.infoEntity = JSON.parseObject(JSON.toJSONString(msg));
            activity.init(isRefresh);
            return;
        }
        ToastUtils.showToast(activity.mContext, String.valueOf(msg));
    }
}
