/*
 * Routes product-list item operations for PurchaseOrderAddFragment. Action -3 asks for
 * confirmation before deleting the item at that position. Any other action opens either the
 * product edit screen or a read-only product info screen, depending on whether the fragment is
 * editable.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.text.TextUtils;

import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.db.work.WorkDbHelper;

class ProductItemListener implements WorkListAdapter.ItemOperationListener {
    final PurchaseOrderAddFragment outer;

    ProductItemListener(PurchaseOrderAddFragment outer) { this.outer = outer; }

    @Override
    public void onItemOperation(String json, int position, int action) {
        if(action==-3) {
            outer.confirmDelete(position);
        } else {
            // Nothing happens unless the tab's next key name is exactly
            // "expenditure_add_expenditure".
            if(TextUtils.isEmpty(outer.tabItem.getNext_keyName())) return;
            if ("expenditure_add_expenditure".equals(outer.tabItem.getNext_keyName())) {
                if(outer.editable) {
                    com.alibaba.fastjson.JSONObject params = com.alibaba.fastjson.JSON.parseObject(json);
                    // 使用 rate 字段传递总金额的信息
                    params.put("rate", ((PurchaseOrderAddActivity) outer.mActivity).getTotalAmount() );
                    PurchaseOrderGoodAddActivity.goToWithIndex(outer.mContext, "产品编辑", position, params.toJSONString());
                } else {
                    String configId = "config_purchase_order_product_info";
                    // Users without the "look_purchase_sum" permission get the info screen with a
                    // different config.
                    if( !WorkDbHelper.hasPermission("look_purchase_sum") ) {
                        configId = "config_purchase_look_money_order_product_info";
                    }
                    PurchaseOrderProductInfoActivity.goTo(outer.mContext, json, configId);
                }
            }
        }
    }
}
