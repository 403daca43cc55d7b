/*
 * Routes taps on rows of a purchase order list tab. A delete gesture opens the fragment's delete
 * dialog. Any other tap opens a screen chosen by the tab's key name: expenditure details for
 * payList rows, and for product rows either the product editor, when deletion is allowed, or a
 * read-only product info screen.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.text.TextUtils;

import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureInfoActivity;
import com.melmetro.uservices.util.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

class OrderItemClickListener implements WorkListAdapter.ItemOperationListener {

    final PurchaseOrderInfoListFragment fragment;

    OrderItemClickListener(PurchaseOrderInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemOperation(String jsonStr, int index, int type) {
        // Type -3 counts as a delete only while showDeleteAction is on; otherwise it falls through
        // to the navigation below.
        if (type == -3 && fragment.showDeleteAction) {
            //            删除
            JSONObject object = JSON.parseObject(jsonStr);
            String id = object.getString("id");
            // Falls back to product_id when id is missing or empty.
            if (TextUtils.isEmpty(id)) id = object.getString("product_id");
            fragment.showDelDialog(id);
            return;
        }
        switch (fragment.tabItem.getKeyName()) {
//          费用支出
            case "payList":
                ExpenditureInfoActivity.goTo(fragment.mContext, JSON.parseObject(jsonStr).getString("uuid"), "费用支出", "config_expenditure_details_tab", "config_expenditure_details_bottom");
                break;
//          采购产品
            case "product":
                if (fragment.showDeleteAction) {
                    JSONObject object = JSON.parseObject(jsonStr);
                    // The editor gets the order's rate copied onto the row, read from the hosting
                    // activity's info entity.
                    object.put("rate", ((PurchaseOrderInfoActivity) Objects.requireNonNull(fragment.getActivity())).getInfoEntity().getString("rate"));
                    PurchaseOrderGoodAddActivity.goTo(fragment.mContext, "产品编辑", fragment.uuid, object.toJSONString());
                } else {
                    String configId = fragment.tabItem.getNext_config_id();
                    // Without the look_purchase_sum permission, a fixed config replaces the tab's
                    // next config.
                    if (!WorkDbHelper.hasPermission("look_purchase_sum")) {
                        configId = "config_pruchase_look_money_order_next_product_info";
                    }
                    PurchaseOrderProductInfoActivity.goTo(fragment.mContext, jsonStr, configId);
                }
                break;
        }
        LogUtil.debug("jsonStr= " + jsonStr + "  \n index= " + index + " \n type= " + type);
    }
}
