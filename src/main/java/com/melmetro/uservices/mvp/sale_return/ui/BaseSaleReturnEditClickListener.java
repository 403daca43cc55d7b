/*
 * Routes bottom-bar clicks on SaleReturnEditBaseActivity: only the "submitInventory" key calls
 * save(), and every other key is ignored.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class BaseSaleReturnEditClickListener implements BFMBottomView.clickListener {

    final SaleReturnEditBaseActivity activity;

    BaseSaleReturnEditClickListener(SaleReturnEditBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String s) {

        switch (s) {
            //保存
            case "submitInventory":
                activity.save();
                break;
        }

    }

}
