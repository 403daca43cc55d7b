/*
 * Handles taps on rows of a plan tab. In product edit mode, a type -3 operation offers to delete
 * the row by "id", falling back to "product_id" when that is empty, and then stops. Any other
 * operation on the "product" tab opens the product edit screen in edit mode and the detail screen
 * otherwise, and is then logged.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.text.TextUtils;

import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import java.util.Objects;

class PurchasePlanItemClickListener implements WorkListAdapter.ItemOperationListener {

  private final CustomerListFragment fragment;

  PurchasePlanItemClickListener(CustomerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemOperation(String jsonStr, int index, int type) {
    if (type == -3) {
      if (fragment.productEditMode) {
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        String id = jsonObject.getString("id");
        if (TextUtils.isEmpty(id)) {
          id = jsonObject.getString("product_id");
        }
        String relation_uuid = ((PurchasePlanInfoActivity) Objects.requireNonNull(fragment.getActivity())).getInfoEntity().getString("relation_uuid");
        // A plan with a non-empty relation_uuid shows no delete dialog, yet the tap is still
        // consumed by the return below.
        boolean canDelete = StringUtils.isEmpty(relation_uuid);
        if (canDelete) {
          fragment.showDelDialog(id);
        }
        return;
      }
    }
    switch (fragment.tabItem.getKeyName()) {
      case "product":
        if (fragment.productEditMode) {
          PurchasePlanGoodAddActivity.goTo(fragment.mContext, "产品编辑", fragment.planUuid, jsonStr);
        } else {
          PurchasePlanProductInfoActivity.goTo(fragment.mContext, jsonStr, fragment.tabItem.getNext_config_id());
        }
        break;
    }
    LogUtil.log("jsonStr= " + jsonStr + "  \n index= " + index + " \n type= " + type);
  }
}
