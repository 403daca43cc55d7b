/*
 * Clears the search field of the owning PurchaseReturnListFragment when the clear button is
 * tapped, reading its package-visible searchEdit at click time.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.view.View;

/**
 * 搜索框中清除按钮的点击事件
 */

class ClearButtonListener implements View.OnClickListener {

    final PurchaseReturnListFragment fragment;

    ClearButtonListener(PurchaseReturnListFragment purchaseOrderListFragment) {
        this.fragment = purchaseOrderListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchEdit.getText().clear();
    }
}
