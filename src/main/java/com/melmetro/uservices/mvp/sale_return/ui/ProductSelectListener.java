/*
 * Handles a row operation in the sale-return detail list. Nothing happens unless the tab model has
 * a next_keyName and WorkDbHelper grants permission for it. For the key
 * "purchase_plan_product_info", the row's JSON opens the edit screen when the fragment can edit,
 * or otherwise a read-only screen with a fixed detail config.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.text.TextUtils;

import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.tabs.list.WorkListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ProductSelectListener implements WorkListAdapter.ItemOperationListener {
    final SaleReturnDetailFragment fragment;

    ProductSelectListener(SaleReturnDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemOperation(String jsonStr, int position, int type) {
        // An empty key returns before the permission check, so hasPermission is never asked about
        // it.
        if (TextUtils.isEmpty(fragment.tabModel.getNext_keyName())) {
            return;
        }
        if (!WorkDbHelper.hasPermission(fragment.tabModel.getNext_keyName())) {
            return;
        }
        // JSON.parseObject may return null for bad JSON. Then the getString calls below would throw before the switch
        // is reached.
        JSONObject listObject = JSON.parseObject(jsonStr);
        listObject.getString("uuid");
        listObject.getString("id");
        // Keys other than "purchase_plan_product_info" pass the checks but open nothing.
        switch (fragment.tabModel.getNext_keyName()) {
            case "purchase_plan_product_info":
                // The edit screen also receives the fragment's uuid. The read-only screen gets the
                // detail config instead.
                if (fragment.canEdit) {
                    SaleReturnEditProductActivity.goTo(fragment.mContext, fragment.uuid, jsonStr);
                } else {
                    SaleReturnProductInfoActivity.goTo(fragment.mContext, jsonStr, "config_sell_sales_return_info_product_detail");
                }
                break;
        }
    }
}
