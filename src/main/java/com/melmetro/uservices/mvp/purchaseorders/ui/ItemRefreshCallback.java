/*
 * On success, serialises the request result to JSON, writes it into the first created view with
 * the first model and redraws the list. On failure it shows the result text as a toast.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class ItemRefreshCallback implements RequestQueue.DataCallback {

  private final PurchaseOrderExpenditureAddEditActivity activity;

  ItemRefreshCallback(PurchaseOrderExpenditureAddEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean success, Object result) {
    if (success) {
      activity.adapter.getCreatedViews().get(0).setDatas(activity.adapter.getModels().get(0), JSON.toJSONString(result));
      activity.adapter.notifyDataSetChanged();
      return;
    }
    ToastUtils.showToast(activity.mContext, String.valueOf(result));
  }
}
