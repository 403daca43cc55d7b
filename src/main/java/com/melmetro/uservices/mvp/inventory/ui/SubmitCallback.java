package com.melmetro.uservices.mvp.inventory.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.e_2;

class SubmitCallback implements RequestQueue.DataCallback {
    final InvenToryAddActivity activity;

    SubmitCallback(InvenToryAddActivity invenToryAddActivity) {
        activity = invenToryAddActivity;
    }

    @Override
    public void onResult(boolean isOk, Object obj) {
        if (isOk) {
            ToastUtils2.showToast(activity.mContext, "提交成功！");
            // The response is serialised and parsed again to read "id" from the new sheet, and
            // that id opens its detail screen.
            e_2 result = a_2.c(a_2.e(obj));
            String id = result.x("id");
            InventoryInfoActivity.goTo(activity.mContext, id, "config_inventory_info_tab", "config_inventory_info_bottom");
            // Closes the add screen so that Back does not return to the submitted form.
            activity.finish();
            return;
        }
        ToastUtils2.showToast(activity.mContext, String.valueOf(obj));
    }
}
