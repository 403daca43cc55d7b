/*
 * Handles bottom-bar clicks on the cost-share info screen. Any button id opens the edit screen for
 * the record given at construction, passing its uuid and the whole record as JSON.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

import com.alibaba.fastjson.JSONObject;

class CostShareBottomClickListener implements BFMBottomView.clickListener {
    final CostShareInfoActivity activity;
    final JSONObject infoEntity;

    CostShareBottomClickListener(CostShareInfoActivity costShareInfoActivity, JSONObject jsonObject) {
        activity = costShareInfoActivity;
        infoEntity = jsonObject;
    }

    @Override
    public void click(String id) {
        String uuid = infoEntity.getString("uuid");
        CostShareAddActivity.goToEdit(activity.mContext, uuid, infoEntity.toJSONString());
    }
}
