/*
 * Empties the owner's search box on click without reloading, so the shown results stay until the
 * next search or refresh.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final ExpenditureOrderListFragment owner;

    SearchClearClickListener(ExpenditureOrderListFragment orderListFragment) {
        owner = orderListFragment;
    }


    @Override
    public void onClick(View view) {
        owner.searchEdit.getText().clear();
    }
}
