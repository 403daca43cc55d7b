/*
 * A pull-to-refresh resets the fragment's page counter to 1 and then requests details with reload
 * true, starting paging over from the first page.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class PurchasePlanRefreshListener implements OnRefreshListener {

  private final CustomerListFragment fragment;

  PurchasePlanRefreshListener(CustomerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh(RefreshLayout refreshlayout) {
    fragment.pageNum = 1;
    fragment.requestDetail(true);
  }
}
