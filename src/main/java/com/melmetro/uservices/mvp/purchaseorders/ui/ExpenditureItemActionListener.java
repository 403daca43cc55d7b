package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.tabs.pager.ContractListAdapter;

/**
 * A row tap asks the fragment to confirm deleting the row at the tapped index.
 */
class ExpenditureItemActionListener implements ContractListAdapter.ContractItemListener {

  private final PurchaseOrderChargeFragment fragment;

  ExpenditureItemActionListener(PurchaseOrderChargeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(String jsonStr, int index) {
    fragment.confirmDelete(index);
  }
}
