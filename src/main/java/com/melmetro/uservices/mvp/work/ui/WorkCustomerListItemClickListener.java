/*
 * Tapping a customer product opens WorkGoodAddActivity with that product's value, the list's work
 * uuid and the two add-good config keys, then closes this list.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.ui.work.adapter.CustomerProductAdapter;

class WorkCustomerListItemClickListener implements CustomerProductAdapter.OnProductSelectListener {
    final WorkCustomerListActivity customerListActivity;

    WorkCustomerListItemClickListener(WorkCustomerListActivity customerListActivity) {
        this.customerListActivity = customerListActivity;
    }

    @Override
    public void onSelect(int position, String value) {
        WorkGoodAddActivity.goTo(customerListActivity.mContext,"添加产品",value,customerListActivity.workUuid,"config_work_info_add_good","config_work_info_add_good_bottom");
        customerListActivity.finish();
    }
}
