/*
 * Click handler that empties the fragment's search box by clearing its Editable in place; it does
 * not reload the list.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.view.View;

/**
 * 清空输入框
 */
class ClearInputListener implements View.OnClickListener {
    final CustomerListFragment owner;

    ClearInputListener(CustomerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.searchEdit.getText().clear();
    }
}
