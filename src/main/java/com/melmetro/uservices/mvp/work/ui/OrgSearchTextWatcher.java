package com.melmetro.uservices.mvp.work.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon only while the organization search box has text.
 */
class OrgSearchTextWatcher implements TextWatcher {
    final OrganizationSeacherActivity activity;

    OrgSearchTextWatcher(OrganizationSeacherActivity activity) {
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
        activity.seacher_clear_imgv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
