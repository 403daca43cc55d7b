/*
 * Empties the text of SupplierListFragment's searchEdit when the attached view is clicked, so that
 * field must already exist.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SupplierListFragment fragment;

    ClearSearchClickListener(SupplierListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.searchEdit.getText().clear();
    }
}
