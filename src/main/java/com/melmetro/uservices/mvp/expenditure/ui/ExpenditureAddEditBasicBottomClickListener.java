/*
 * Maps bottom bar button keys to actions on the basic add/edit activity. Only the submitInventory
 * key triggers submit, and every other key is ignored.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class ExpenditureAddEditBasicBottomClickListener implements BFMBottomView.clickListener {

    final ExpenditureAddEditBasicActivity activity;

    ExpenditureAddEditBasicBottomClickListener(ExpenditureAddEditBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String nextKey) {
        switch (nextKey) {
            case "submitInventory":
                activity.submit();
                break;
            default:

                break;
        }
    }
}
