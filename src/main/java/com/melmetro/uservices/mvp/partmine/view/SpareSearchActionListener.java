/*
 * Starts a spare search from the keyboard's search action, or from an action reported as IME_NULL
 * such as the Enter key.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SpareSearchActionListener implements TextView.OnEditorActionListener {

    final MineSpareSearchActivity activity;

    SpareSearchActionListener(MineSpareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_NULL) {
            //搜索配件
            activity.searchSpares();
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
