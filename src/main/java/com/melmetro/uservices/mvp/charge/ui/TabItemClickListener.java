/*
 * Opens ChargeInfoActivity for a tapped list item: the item arrives as a JSON string whose uuid
 * and status_desc become the record id and title, and fixed config ids select the detail tabs and
 * the bottom bar.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.tabs.pager.PurchaseOrderAdapter;

class TabItemClickListener implements  PurchaseOrderAdapter.PurchaseItemListener {
    final ChargeInfoListFragment  owner;

    TabItemClickListener(ChargeInfoListFragment owner) {
        this.owner=owner;
    }

    @Override
    public void onItemChildClick(String item, int position) {
        ChargeInfoActivity.goTo(
                owner.mContext,
                JSON.parseObject(item).getString("uuid"),
                JSON.parseObject(item).getString("status_desc"),
                "config_charge_details_tab",
                "config_cost_income_detail_info_bottom"
        );
    }
}
