/*
 * Routes bottom-bar button presses to the activity; only the "submitInventory" key triggers save,
 * and any other key is ignored.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class SubmitClickListener implements BFMBottomView.clickListener {

  private final PurchaseOrderExpenditureAddEditActivity activity;

  SubmitClickListener(PurchaseOrderExpenditureAddEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void click(String buttonKey) {
    switch (buttonKey) {
      case "submitInventory":// 保存
        activity.save();
        break;
    }
  }
}
