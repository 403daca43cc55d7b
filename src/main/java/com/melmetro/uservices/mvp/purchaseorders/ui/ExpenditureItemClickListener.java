/*
 * Opens the edit screen for a tapped row, passing its JSON and index. It acts only when the
 * fragment's tab names "expenditure_add_expenditure" as its next key; an empty next key or any
 * other value does nothing.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.text.TextUtils;

import com.melmetro.uservices.tabs.pager.ContractListAdapter;

import com.alibaba.fastjson.JSON;

class ExpenditureItemClickListener implements ContractListAdapter.ContractActionListener {

  private final PurchaseOrderChargeFragment fragment;

  ExpenditureItemClickListener(PurchaseOrderChargeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAction(String jsonStr, int index, int type) {
    if (TextUtils.isEmpty(fragment.tabItem.getNext_keyName())) {
      return;
    }
    JSON.parseObject(jsonStr);
    switch (fragment.tabItem.getNext_keyName()) {
      case "expenditure_add_expenditure":
        PurchaseOrderExpenditureAddEditActivity.start(fragment.mContext, "编辑支出项", index, jsonStr, "");
        break;
    }
  }
}
