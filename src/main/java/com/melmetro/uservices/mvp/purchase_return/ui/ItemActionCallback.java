/*
 * Handles row actions from a WorkListAdapter for PurchaseReturnDetailFragment. Type -3 opens the
 * product edit screen for the owner's uuid. Other types act only when the tab names a next key
 * that the user holds permission for. Only the key "purchase_plan_product_info" does anything: an
 * editable owner opens the edit screen, and otherwise the read-only info screen opens, unless
 * isGoBack blocks both.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.text.TextUtils;

import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.tabs.list.WorkListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ItemActionCallback implements WorkListAdapter.ItemOperationListener {
    final PurchaseReturnDetailFragment owner;
    ItemActionCallback(PurchaseReturnDetailFragment out) { this.owner = out; }

    @Override
    public void onItemOperation(String itemJson, int itemPosition, int type) {
        if (type == -2) {
            JSONObject itemObject = JSON.parseObject(itemJson);
            return;
        } else if (type == -3) {
            PurchaseReturnEditProductActivity.goTo(owner.mContext, owner.uuid, itemJson);
            return;
        }
        // A tab without a next key, or a user without permission for it, gets no navigation.
        if (TextUtils.isEmpty(owner.tabItem.getNext_keyName())) {
            return;
        }
        boolean hasNext = WorkDbHelper.hasPermission(owner.tabItem.getNext_keyName());
        if (!hasNext) {
            return;
        }
        JSONObject itemObject = JSON.parseObject(itemJson);
        String uuid = itemObject.getString("uuid");
        String id = itemObject.getString("id");
        String nextKey = owner.tabItem.getNext_keyName();
        switch (nextKey) {
            case "purchase_plan_product_info":
                if(owner.isGoBack){
                    return;
                }
                if (owner.editable) {
                    PurchaseReturnEditProductActivity.goTo(owner.mContext, owner.uuid, itemJson);
                } else {
                    PurchaseReturnProductInfoActivity.goTo(owner.mContext, itemJson, "config_purchase_sales_return_info_product_detail");
                }
                break;
        }
    }
}
