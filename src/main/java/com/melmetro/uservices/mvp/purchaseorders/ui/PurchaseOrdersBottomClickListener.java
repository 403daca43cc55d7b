/*
 * Handles the bottom bar of PurchaseOrdersFragment, acting only on the "charge_apportion_add"
 * button. It reads the selection of the tab currently shown, refuses an empty one with a toast,
 * and otherwise gathers the uuids and calls submitApportion.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

import java.util.Map;

class PurchaseOrdersBottomClickListener implements BFMBottomView.clickListenerWithUuid {
    final PurchaseOrdersFragment fragment;

    PurchaseOrdersBottomClickListener(PurchaseOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void click(String id, String action_uuid) {
        if (StringUtils.isEqual(id, "charge_apportion_add")) {
            // The selection belongs to the tab at currentIndex, so rows checked on other tabs are
            // not sent.
            if (fragment.fragments.get(fragment.currentIndex).selectedUuids == null || fragment.fragments.get(fragment.currentIndex).selectedUuids.size() < 1) {
                ToastUtils.showToast(fragment.mContext, "请选择采购订单");
                return;
            }
            Map<String, String> selectedDatas = fragment.fragments.get(fragment.currentIndex).selectedUuids;
            com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
            // Each value is the row's full JSON text, so the uuid is parsed back out of it; map
            // order decides the array order.
            for (Map.Entry<String, String> entry : selectedDatas.entrySet()) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(entry.getValue());
                jsonArray.add(jsonObject.getString("uuid"));
            }

            fragment.submitApportion(jsonArray);
        }
    }
}
