/*
 * Watches the password field as it changes. It shows the password clear button only while the
 * trimmed password is non-empty, then passes the trimmed phone and password to the account
 * presenter so it can react to the new input.
 */
package com.melmetro.uservices.mvp.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read below, so nothing happens until the activity holds both of them.
        if (activity.phoneEdit == null || activity.passwordEdit == null) {
            return;
        }

        String trim = activity.passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            activity.clearPasswordView.setVisibility(View.GONE);
        } else {
            activity.clearPasswordView.setVisibility(View.VISIBLE);
        }

        activity.accountPresenter.onInputChanged(activity.phoneEdit.getText().toString().trim(), activity.passwordEdit.getText().toString().trim(),true);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
