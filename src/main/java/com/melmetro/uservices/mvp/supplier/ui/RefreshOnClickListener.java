/*
 * Calls SupplierListFragment.loadList with true on each click of the attached view, reusing the
 * fragment's own list loading.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import android.view.View;

class RefreshOnClickListener implements View.OnClickListener {
    final SupplierListFragment fragment;

    RefreshOnClickListener(SupplierListFragment supplierFragment) {
        this.fragment = supplierFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loadList(true);
    }
}
