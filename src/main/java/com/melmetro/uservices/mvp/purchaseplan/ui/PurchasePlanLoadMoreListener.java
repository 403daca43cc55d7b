/*
 * Advances the fragment's page counter by one before requesting, so the request carries a page
 * number above 1; reload is passed as false.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class PurchasePlanLoadMoreListener implements OnLoadMoreListener {

  private final CustomerListFragment fragment;

  PurchasePlanLoadMoreListener(CustomerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore(RefreshLayout refreshlayout) {
    fragment.pageNum++;
    fragment.requestDetail(false);
  }
}
