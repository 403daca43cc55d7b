/*
 * Adds the organization picked in the adapter as a label in OrganizationActivity.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.ui.work.adapter.OrgAdapter;

class OrgSelectListener implements OrgAdapter.OrgItemListener {
    final OrganizationActivity activity;

    OrgSelectListener(OrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrgSelected(OrgModel model, int position) {
        // The position argument is not used; only the model is passed on.
        this.activity.addLable(model);
    }
}
