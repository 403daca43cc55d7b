/*
 * Clears the organization search box by emptying its Editable in place; no new search is started.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

class OrgClearSearchClickListener implements View.OnClickListener {

    final OrganizationSeacherActivity activity;

    OrgClearSearchClickListener(OrganizationSeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.search_et.getText().clear();
    }
}
