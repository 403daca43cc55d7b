/*
 * Applies the main detail reply to SaleReturnInfoActivity. It stores the reply as infoEntity, sets
 * the toolbar title to its status_desc, and then calls init with the refresh flag. The order
 * matters because init and SaleReturnInfoActionListener read infoEntity.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class SaleReturnInfoLoadCallback implements RequestQueue.DataCallback {

    final SaleReturnInfoActivity activity;
    final boolean refresh;

    SaleReturnInfoLoadCallback(SaleReturnInfoActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean success, Object object) {
        if (success) {
            activity.infoEntity = JSON.parseObject(JSON.toJSONString(object));
            activity.toolbarHelper.setTitle(activity.infoEntity.getString("status_desc"));
            activity.init(refresh);
        } else {
            // On failure, infoEntity and the title keep their previous values.
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }

}
