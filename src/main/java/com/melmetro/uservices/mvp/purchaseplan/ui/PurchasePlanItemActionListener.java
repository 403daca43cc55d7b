/*
 * Routes operations from the product list of PurchasePlanAddFragment. Operation id -3 asks for
 * delete confirmation, unless the tab uses the contract-link product config. Other operations open
 * the product edit screen when the tab's next_keyName is "expenditure_add_expenditure".
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.text.TextUtils;

import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.util.StringUtils;

/**
 * 产品列表活动监听
 */
class PurchasePlanItemActionListener implements WorkListAdapter.ItemOperationListener {
    final PurchasePlanAddFragment host;

    PurchasePlanItemActionListener(PurchasePlanAddFragment purchasePlanAddFragment) {
        host = purchasePlanAddFragment;
    }

    @Override
    public void onItemOperation(String jsonStr, int position, int operationId) {
        // Under the contract-link config, a -3 operation does not return here and falls through to
        // the next_keyName routing below.
        if (operationId == -3 && !StringUtils.isEqual("config_purchase_plan_addEdit_product_contract_link", host.tabItem.getConfig_id())) {
            host.confirmDelete(position);
            return;
        }
        // An empty next_keyName means the item leads to no further screen.
        if (TextUtils.isEmpty(host.tabItem.getNext_keyName()))
            return;
        switch (host.tabItem.getNext_keyName()) {
            case "expenditure_add_expenditure":
                //编辑产品
                PurchasePlanGoodAddActivity.goToWithIndex(host.mContext, "产品编辑", position, jsonStr);
                return;
            default:
                return;
        }
    }
}
