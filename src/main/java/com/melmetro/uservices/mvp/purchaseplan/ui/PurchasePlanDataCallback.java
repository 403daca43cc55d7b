/*
 * Applies a list request's result to the fragment's data list, then calls finishRefreshAndReload
 * with the reload flag fixed at construction. For the "customerAddressList" tab the whole result
 * is an array that replaces the list. Other tabs read its "list" array, replacing the data on page
 * 1 and appending later pages.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

class PurchasePlanDataCallback implements RequestQueue.DataCallback {

  private final CustomerListFragment fragment;
  private final boolean reload;

  PurchasePlanDataCallback(CustomerListFragment fragment, boolean reload) {
    this.fragment = fragment;
    this.reload = reload;
  }

  @Override
  public void onResult(boolean success, Object result) {
    if (success) {
      if (fragment.tabItem.getKeyName().equals("customerAddressList")) {// 客户收货地址
        fragment.dataList = JSON.parseArray(JSON.toJSONString(result));
      } else {
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(result));
        JSONArray listValue = jsonObject.getJSONArray("list");
        if (fragment.pageNum == 1) {
          fragment.dataList = listValue;
        } else {
          // An empty or missing array on a later page leaves the list as it is.
          if (listValue != null && listValue.size() > 0) {
            fragment.dataList.addAll(listValue);
          }
        }
      }
      fragment.finishRefreshAndReload(reload);
      return;
    }
    // A failure only shows a toast and skips finishRefreshAndReload.
    ToastUtils.showToast(fragment.mContext, String.valueOf(result));
  }
}
