package com.melmetro.uservices.mvp.work.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the change remark counter in step with the text, out of 200 as on the charge item
 * screen, e.g. "15/200".
 */
class RemarkTextWatcher implements TextWatcher {
    final ChangeContractActivity activity;

    RemarkTextWatcher(ChangeContractActivity activity) {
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
        // Counts UTF-16 chars, so an emoji counts as two; this watcher does not cap the text at
        // 200.
        activity.change_record_count.setText(s.length() + "/200");
    }
}
