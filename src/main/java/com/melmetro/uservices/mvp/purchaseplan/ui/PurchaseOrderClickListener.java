/*
 * Turns the plan list's current selection into a new purchase order. When the bottom bar reports
 * "purchase_order_add", it reads the selected entries of the current tab's list fragment. It
 * collects each entry's uuid into a JSON array and opens the order creation screen with them,
 * passing an empty theme.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderAddActivity;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.Map;

class PurchaseOrderClickListener implements BFMBottomView.clickListenerWithUuid {
    final PurchasePlanTabFragment tabFragment;


    PurchaseOrderClickListener(PurchasePlanTabFragment purchasePlanTabFragment) {
        this.tabFragment = purchasePlanTabFragment;
    }

    @Override
    public void click(String text, String action_uuid) {
        // Only the add-order action is handled. A null selection map and an empty one both count
        // as nothing selected, which only shows a toast.
        if (StringUtils.isEqual(text, "purchase_order_add")) {
            if (tabFragment.tabStates.get(tabFragment.currentTab).params == null
                    || tabFragment.tabStates.get(tabFragment.currentTab).params.size() < 1) {
                ToastUtils.showToast(tabFragment.mContext, "请选择采购计划单");
                return;
            }
            Map<String, String> params = tabFragment.tabStates.get(tabFragment.currentTab).params;
            JSONArray array = new JSONArray();
            for (Map.Entry<String, String> val : params.entrySet()) {
                // Each map value is a whole JSON row as stored by the tab fragment's event
                // handler, and only its uuid is kept. Two selected plans with uuids u1 and u2 give
                // ["u1","u2"].
                array.add(JSON.parseObject(val.getValue()).getString("uuid"));
            }
            PurchaseOrderAddActivity.goTo(tabFragment.mContext, "", array.toJSONString(), "创建采购订单", "");
        }
    }
}
