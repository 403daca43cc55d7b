package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.ui.work.adapter.OrgAdapter;

class OrgSelectListener implements OrgAdapter.OrgItemListener {
    final OrganizationActivity activity;

    OrgSelectListener(OrganizationActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onOrgSelected(OrgModel model, int position) {
        // Every tap adds a label. Nothing here checks for duplicates.
        this.activity.addLable(model);
    }
}
