/*
 * Handles a row operation from the customer list adapter. It acts only when the tab's key name is
 * "expense_record" and then opens a detail screen for the clicked record. The record's type_id
 * chooses between the charge screen and the expenditure screen, each with its own pair of config
 * ids. Every call is logged with all three arguments.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.mvp.charge.ui.ChargeInfoActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureInfoActivity;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;

class CustomerItemClickCallback implements WorkListAdapter.ItemOperationListener {
    final CustomerListFragment customerList;

    CustomerItemClickCallback(CustomerListFragment customerList) {
        this.customerList = customerList;
    }

    @Override
    public void onItemOperation(String jsonStr, int which, int position) {
        String keyName = customerList.tabItemModel.getKeyName();
        int keyIndex = -1;
        // keyIndex becomes 0 only when keyName equals "expense_record"; the hash test just gates
        // the equals check, so other tabs only reach the log line.
        if (keyName.hashCode() == -38269416 && keyName.equals("expense_record")) {
            keyIndex = 0;
        }
        if (keyIndex == 0) {
            JSONObject daKa = JSON.parseObject(jsonStr);
            String type_id = daKa.getString("type_id");
            String uuid = daKa.getString("uuid");
            String title = daKa.getString("status_desc");
            // A type_id of "1" opens the charge detail; any other value, a missing one included,
            // opens the expenditure detail. Both use the record's uuid, with its status_desc as
            // the title.
            if (StringUtils.isEqual("1", type_id)) {
                ChargeInfoActivity.goTo(customerList.mContext, uuid, title, "config_charge_details_tab", "config_cost_income_detail_info_bottom");
            } else {
                ExpenditureInfoActivity.goTo(customerList.mContext, uuid, title, "config_expenditure_details_tab", "config_expenditure_details_bottom");
            }
        }
        LogUtil.print("jsonStr= " + jsonStr + "  \n index= " + which + " \n type= " + position);
    }
}
