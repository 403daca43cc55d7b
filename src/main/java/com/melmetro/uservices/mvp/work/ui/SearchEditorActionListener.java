/*
 * Runs the organization search from the keyboard.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final OrganizationSeacherActivity activity;

    SearchEditorActionListener(OrganizationSeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //判定是否是搜索键
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            // IME_NULL is what a hardware enter key reports, so both the search key and enter
            // start a search.
            activity.getData();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
