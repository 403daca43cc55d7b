package com.melmetro.uservices.viewmodule.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the character counter, e.g. "12/200", in step with the text; with no limit (-1) the
 * counter stays hidden and is left alone.
 */
class EditTextWatcher implements TextWatcher {

    private final BFMEditText owner;

    EditTextWatcher(BFMEditText owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The owner's limit is read on every change, so a new limit shows on the next edit.
        if (owner.length == -1) return;
        // Counts UTF-16 units, so an emoji outside the basic plane counts as 2.
        owner.bfm_tips_tv.setText(s.length() + "/" + owner.length);
    }
}
