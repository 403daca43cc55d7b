/*
 * Clears the text of the activity's search field in place when the bound view is clicked.
 */
package com.melmetro.uservices.mvp.partsign.view;

import android.view.View;

class ClearTextListener implements  View.OnClickListener {

    final SignMapSeacherActivity activity;

    ClearTextListener(SignMapSeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.getText().clear();
    }
}
