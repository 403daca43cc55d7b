/*
 * Bottom-bar click handler for SaleReturnAddEditActivity that calls activity.save() only for the
 * "submitInventory" flag; every other flag does nothing.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class SaleReturnAddEditClickListener implements BFMBottomView.clickListener {

    final SaleReturnAddEditActivity activity;

    SaleReturnAddEditClickListener(SaleReturnAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String flag) {
        // Flags are first mapped to an index and then acted on, so adding a button needs a case in
        // both switches; unmatched flags stay at -1.
        int index = -1;
        switch (flag) {
            case "submitInventory":
                index = 0;
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                activity.save();
                break;
            default:
                break;
        }
    }
}
