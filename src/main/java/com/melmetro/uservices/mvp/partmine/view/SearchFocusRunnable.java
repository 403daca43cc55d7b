/*
 * Gives the search field focus and opens the soft keyboard on it; any exception is only printed,
 * so a failure leaves the screen without the keyboard instead of crashing.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class SearchFocusRunnable implements Runnable {

    final SpareApplyListSearchActivity activity;

    SearchFocusRunnable(SpareApplyListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.searchInput.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) activity.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(activity.searchInput, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
