package com.melmetro.uservices.mvp.costShare.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

import d.a.a.e_2;

/**
 * Bottom button opens edit mode for the record; the button id is ignored.
 */
class CostShareBottomClickListener implements BFMBottomView.clickListener {
    final CostShareInfoActivity activity;
    final e_2 infoEntity;

    CostShareBottomClickListener(CostShareInfoActivity costShareInfoActivity, e_2 jsonObject) {
        activity = costShareInfoActivity;
        infoEntity = jsonObject;
    }

    @Override
    public void click(String id) {
        String uuid = infoEntity.x("uuid");
        // The uuid and full record JSON come from the entity captured when this listener was
        // built.
        CostShareAddActivity.goToEdit(activity.mContext, uuid, infoEntity.a());
    }
}
