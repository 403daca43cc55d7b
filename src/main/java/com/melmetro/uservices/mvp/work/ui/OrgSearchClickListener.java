/*
 * Search button handler. Each tap runs the activity's getData, the same call the keyboard search
 * action makes.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

class OrgSearchClickListener implements View.OnClickListener {

    final OrganizationSeacherActivity activity;

    OrgSearchClickListener(OrganizationSeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getData();
    }
}
