package com.melmetro.uservices.mvp.partsign.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.TextUtils;

/**
 * Searches again as the keyword changes, so the list follows the typing; an emptied box sends no
 * query.
 */
class KeywordSearchWatcher implements TextWatcher {
    final SignMapSeacherActivity activity;

    KeywordSearchWatcher(SignMapSeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        activity.doSearch();
    }
}
