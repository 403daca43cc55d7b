/*
 * Empties the spare search field in place when its clear control is tapped.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

    final MineSpareSearchActivity activity;

    SearchClearClickListener(MineSpareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.getText().clear();
    }
}
