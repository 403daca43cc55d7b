package com.melmetro.uservices.mvp.work.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remark counter in step with the text, out of 200, e.g. "15/200".
 */
class FinishRecordWatcher implements TextWatcher {
    final AddChargeItemActivity activity;

    FinishRecordWatcher(AddChargeItemActivity activity) {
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
        // Counts UTF-16 chars of the Editable, so an emoji counts as two; this watcher does not
        // cap the text at 200.
        activity.finish_record_count.setText(s.length() + "/200");
    }
}
