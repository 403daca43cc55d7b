/*
 * Maps bottom bar button keys for the add/edit activity. submitInventory calls save, and every
 * other key does nothing.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class ExpenditureAddEditBottomClickListener implements BFMBottomView.clickListener {

    final ExpenditureAddEditActivity activity;

    ExpenditureAddEditBottomClickListener(ExpenditureAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String nextKey) {
        switch (nextKey) {
            case "submitInventory":
                activity.save();
                break;
            default:

                break;
        }
    }
}
