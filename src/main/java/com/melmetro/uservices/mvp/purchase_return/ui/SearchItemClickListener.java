/*
 * Opens the info screen for a tapped return order. The row's JSON string is parsed to read its
 * uuid. The info activity is then started with fixed config ids for its tabs and its bottom bar.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.purchasereturn.tabs.ReturnOrderListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class SearchItemClickListener implements ReturnOrderListAdapter.ReturnWorkSelectListener {
    final PurchaseReturnListFragment owner;

    SearchItemClickListener(PurchaseReturnListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onWorkSelected(String jsonStr, int index) {
        JSONObject jsonObject = JSON.parseObject(jsonStr);

        PurchaseReturnInfoActivity.goTo(
                owner.mContext,
                jsonObject.getString("uuid"),
                "config_purchase_sales_return_details_tab",
                "config_purchase_sales_return_info_bottom"
        );
    }
}
