/*
 * Handles the create-sheet reply. On success it shows a toast, reads the new sheet's id, opens the
 * detail screen with the inventory tab and bottom configs, and closes the add screen. On failure
 * it toasts the reply text.
 */
package com.melmetro.uservices.mvp.inventory.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class SubmitCallback implements RequestQueue.DataCallback {
    final InvenToryAddActivity activity;

    SubmitCallback(InvenToryAddActivity invenToryAddActivity) {
        activity = invenToryAddActivity;
    }

    @Override
    public void onResult(boolean isOk, Object obj) {
        if (isOk) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            JSONObject result = JSON.parseObject(JSON.toJSONString(obj));
            String id = result.getString("id");
            InventoryInfoActivity.goTo(activity.mContext, id, "config_inventory_info_tab", "config_inventory_info_bottom");
            // Finishing takes the form off the back stack, so going back does not return to it.
            activity.finish();
            return;
        }
        ToastUtils.showToast(activity.mContext, String.valueOf(obj));
    }
}
