/*
 * Routes bottom-bar clicks on the edit screen to CostIncomeAddEditActivity.save, ignoring every
 * key other than "submitInventory".
 */
package com.melmetro.uservices.mvp.cost_income;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class SaveClickListener implements BFMBottomView.clickListener {
    final CostIncomeAddEditActivity activity;

    SaveClickListener(CostIncomeAddEditActivity costIncomeAddEditActivity) {
        activity = costIncomeAddEditActivity;
    }

    @Override
    public void click(String str) {
        // str must not be null, since hashCode is called on it before equals.
        if (str.hashCode() != -288320476 || !str.equals("submitInventory")) {
            return;
        }
        activity.save();
    }
}
