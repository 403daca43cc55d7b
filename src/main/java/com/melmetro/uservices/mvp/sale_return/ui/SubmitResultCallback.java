/*
 * Handles the reply to a submit from SaleReturnDepotAddActivity. On success it shows a toast and
 * re-parses the result as a JSONObject. If that works, it opens DepotInfoActivity for the returned
 * uuid with depot-in tab and bottom configs, then finishes the activity. If the parse gives null,
 * it shows a toast saying no uuid came back and the activity stays open. On failure it shows the
 * result as text.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class SubmitResultCallback implements RequestQueue.DataCallback {
    final SaleReturnDepotAddActivity activity;

    SubmitResultCallback(SaleReturnDepotAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object result) {
        if (isOk) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(result));
            if (jsonObject != null) {
                // The uuid is read without a check, so a reply lacking it still navigates, with a
                // null uuid.
                String uuid = jsonObject.getString("uuid");
                DepotInfoActivity.goTo(activity.mContext, uuid, "config_depot_in_tab", "config_depot_in_info_bottom");
                activity.finish();
            } else {
                ToastUtils.showToast(activity.mContext, "提交成功,没有返回uuid！");
            }
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(result));
        }
    }
}
