/*
 * Opens SupplierAddActivity for editing the entity given at construction, passing its uuid and
 * full JSON text. bottomID is not read, so every bottom button does the same.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class SupplierBottomClickListener implements BFMBottomView.clickListener {
    final SupplierInfoActivity activity;
    final JSONObject entity;

    SupplierBottomClickListener(SupplierInfoActivity activity, JSONObject entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void click(String bottomID) {
        String uuid = entity.getString("uuid");
        SupplierAddActivity.goToEdit(activity.mContext, uuid, entity.toJSONString());
    }
}
