/*
 * Empties SpareListFragment's search field by clearing its editable text; no reload is started
 * here.
 */
package com.melmetro.uservices.mvp.spare.ui;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SpareListFragment owner;

    ClearSearchClickListener(SpareListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.searchEdit.getText().clear();
    }
}
