/*
 * Passes a product item action to the host fragment's delete confirmation, except when the host
 * tab uses the contract-link product config, where the action is ignored.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.util.StringUtils;

/**
 * 产品点击监听
 */
class PurchasePlanAddItemClickListener implements WorkListAdapter.ContractItemListener {
    final PurchasePlanAddFragment host;

    PurchasePlanAddItemClickListener(PurchasePlanAddFragment purchasePlanAddFragment) {
        host = purchasePlanAddFragment;
    }

    @Override
    public void onItemAction(String jsonStr, int position) {
        if (!StringUtils.isEqual("config_purchase_plan_addEdit_product_contract_link", host.tabItem.getConfig_id())) {
            host.confirmDelete(position);
        }
    }
}
