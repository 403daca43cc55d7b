/*
 * Adapter action callback that opens the fee editor for an existing row, passing the row JSON and
 * its position so the edited row can replace it.
 */
package com.melmetro.uservices.mvp.cost_income;

import android.text.TextUtils;

import com.melmetro.uservices.tabs.pager.ContractListAdapter;

class ItemEditListener implements ContractListAdapter.ContractActionListener {
    final  CostIncomeAddFragment outer;
    ItemEditListener(CostIncomeAddFragment outer){
        this.outer=outer;
    }
    @Override
    public void onAction(String json, int position, int type) {
        // The editor opens only when the tab's next key name is set and matches the single case
        // below; otherwise the action does nothing.
        if (TextUtils.isEmpty(outer.tabItem.getNext_keyName())) {
            return;
        }
        switch (outer.tabItem.getNext_keyName()) {
            case "config_cost_income_detail_edit":
                CostIncomeAddEditActivity.start(outer.mContext, "费用编辑", position, json,outer.extraJson);
                break;
            default:
                break;
        }
    }
}
