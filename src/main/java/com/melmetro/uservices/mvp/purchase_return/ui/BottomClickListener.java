/*
 * Routes actions from the bottom button bar of PurchaseReturnAddEditActivity. Only the
 * "submitInventory" action does anything, calling the activity's save; every other action string
 * is ignored.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class BottomClickListener implements BFMBottomView.clickListener{

        final PurchaseReturnAddEditActivity activity;

        BottomClickListener(PurchaseReturnAddEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void click(String action) {
            switch (action) {
                case "submitInventory":
                    activity.save();
                    return;
                default:
                    return;
            }
        }
    }
