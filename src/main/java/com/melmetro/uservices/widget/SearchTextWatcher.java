package com.melmetro.uservices.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon only while the search box has text.
 */
public class SearchTextWatcher implements TextWatcher {
    final View clearView;

    public SearchTextWatcher(View clearView) {
        this.clearView = clearView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the clear icon gives up its room while the box is empty.
        clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
