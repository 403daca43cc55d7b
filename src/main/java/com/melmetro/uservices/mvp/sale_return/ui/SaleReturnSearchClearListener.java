/*
 * Empties the list's search field in place. It does not send a new request by itself.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.view.View;

class SaleReturnSearchClearListener implements View.OnClickListener {

    final SaleReturnListFragment activity;

    SaleReturnSearchClearListener(SaleReturnListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.getText().clear();
    }

}
