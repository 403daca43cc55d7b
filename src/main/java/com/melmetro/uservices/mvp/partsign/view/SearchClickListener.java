/*
 * Starts the activity's search each time the bound view is clicked.
 */
package com.melmetro.uservices.mvp.partsign.view;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final SignMapSeacherActivity activity;

    SearchClickListener(SignMapSeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doSearch();
    }
}
