/*
 * Handles list item taps in PurchaseOrderAddFragment. The tapped item's JSON opens the product
 * info screen, but only when the fragment's tab has a next key name set.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import android.text.TextUtils;

import com.melmetro.uservices.tabs.list.WorkListAdapter;

class CostShareItemClickListener implements WorkListAdapter.ItemOperationListener {
    final PurchaseOrderAddFragment owner;

    CostShareItemClickListener(PurchaseOrderAddFragment purchaseOrderAddFragment) {
        owner = purchaseOrderAddFragment;
    }

    @Override
    public void onItemOperation(String jsonStr, int index, int type) {
        // 跳转到 费控分摊
        if (TextUtils.isEmpty(owner.tabItem.getNext_keyName())) {
            return;
        }
        CostShareProductInfoActivity.goTo(owner.mContext, jsonStr, "");
    }
}
