/*
 * Opens the expenditure detail screen for an acted-on list item. The item JSON supplies the uuid
 * and the status_desc used as title, and fixed config ids select the tab and bottom layouts.
 */
package com.melmetro.uservices.mvp.expenditure.ui;


import com.alibaba.fastjson.JSON;

class ExpenditureItemClickListener implements OrderListAdapter.OnItemActionListener {
    final ExpenditureOrderListFragment owner;

    ExpenditureItemClickListener(ExpenditureOrderListFragment orderListFragment) {
        owner = orderListFragment;
    }


    @Override
    public void onItemAction(String json, int position) {
        ExpenditureInfoActivity.goTo(owner.mContext, JSON.parseObject(json).getString("uuid"), JSON.parseObject(json).getString("status_desc"),
                "config_expenditure_details_tab", "config_expenditure_details_bottom");
    }
}
