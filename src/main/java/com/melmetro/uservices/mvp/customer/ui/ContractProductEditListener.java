/*
 * Opens the product editing screen for a clicked item when the fragment's tab item names
 * contract_add_product as its next key; an empty or different key does nothing.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.text.TextUtils;

import com.melmetro.uservices.tabs.list.WorkListAdapter;

/**
 * 产品项目点击编辑事件
 */
class ContractProductEditListener implements WorkListAdapter.ItemOperationListener {

    final ProductListFragment owner;


    ContractProductEditListener(ProductListFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onItemOperation(String jsonStr, int position, int type) {

        if (TextUtils.isEmpty(owner.tabItem.getNext_keyName())) {
            return;
        }

        switch (owner.tabItem.getNext_keyName()) {
            case "contract_add_product":
                // Passes on the item's position and JSON with the tab's next config id and a fixed
                // bottom config.
                ContractGoodAddActivity.goTo(owner.mContext, "产品编辑", position, jsonStr, owner.tabItem.getNext_config_id(), "config_contract_add_product_bottom");
                break;
        }

    }
}
