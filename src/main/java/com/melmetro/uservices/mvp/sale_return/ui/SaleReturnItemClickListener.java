/*
 * Opens the detail screen for a tapped list row. The row's JSON text is parsed with fastjson, and
 * its uuid is passed to SaleReturnInfoActivity.goTo together with the config keys for the detail
 * tabs and the bottom bar.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.order.adapter.PurchaseOrderAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class SaleReturnItemClickListener implements PurchaseOrderAdapter.OnOrderClickListener {

    final SaleReturnListFragment activity;

    SaleReturnItemClickListener(SaleReturnListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderClick(String info, int position) {
        // A row without a uuid key passes null as the uuid.
        JSONObject jsonObject = JSON.parseObject(info);
        SaleReturnInfoActivity.goTo(activity.mContext
                , jsonObject.getString("uuid")
                , "config_sell_sales_return_details_tab"
                , "config_sell_sales_return_info_bottom"
        );
    }

}
