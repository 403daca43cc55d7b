package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.tabs.pager.ContractListAdapter;

/**
 * A row tap switches the fragment's module tab to the tapped index.
 */
class ExpenditureItemActionListener implements ContractListAdapter.ContractItemListener {

  private final PurchaseOrderChargeFragment fragment;

  ExpenditureItemActionListener(PurchaseOrderChargeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(String jsonStr, int index) {
    fragment.changeModuleTabs(index);
  }
}
