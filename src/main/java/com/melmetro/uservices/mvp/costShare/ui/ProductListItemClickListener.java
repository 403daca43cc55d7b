/*
 * Handles item taps in CustomerListFragment's list. When the tab's key name is "product", the
 * tapped item's JSON opens the product info screen; other keys do nothing. Every tap is logged
 * with its JSON, index and type.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.util.LogUtil;

class ProductListItemClickListener implements WorkListAdapter.ItemOperationListener {
    final CustomerListFragment owner;

    ProductListItemClickListener(CustomerListFragment customerListFragment) {
        owner = customerListFragment;
    }

    @Override
    public void onItemOperation(String jsonStr, int index, int type) {

        String keyName = owner.tabItem.getKeyName();
        byte caseIndex = -1;
        // The hash case only pre-filters; equals makes the decision, so caseIndex stays -1 for any
        // other key.
        switch(keyName.hashCode()) {
            case -309474065:
                if(keyName.equals("product")) {
                    caseIndex = 0;
                }
        }

        switch(caseIndex) {
            case 0:
                CostShareProductInfoActivity.goTo(owner.mContext, jsonStr, "");
                break;
        }

        LogUtil.log("jsonStr= " + jsonStr + "  \n index= " + index + " \n type= " + type);
    }
}
