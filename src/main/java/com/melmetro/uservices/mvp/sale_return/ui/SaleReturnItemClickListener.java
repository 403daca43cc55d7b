package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.order.adapter.PurchaseOrderAdapter;

import d.a.a.a_2;
import d.a.a.e_2;

/**
 * Opens the details screen for the tapped row using the uuid from the row JSON and fixed config
 * ids.
 */
class SaleReturnItemClickListener implements PurchaseOrderAdapter.OnOrderClickListener {

    final SaleReturnListFragment activity;

    SaleReturnItemClickListener(SaleReturnListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderClick(String info, int position) {
        e_2 jsonObject = a_2.c(info);
        SaleReturnInfoActivity.goTo(activity.mContext
                , jsonObject.x("uuid")
                , "config_sell_sales_return_details_tab"
                , "config_sell_sales_return_info_bottom"
        );
    }

}
