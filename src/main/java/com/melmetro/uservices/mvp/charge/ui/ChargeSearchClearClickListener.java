/*
 * Empties the ChargeListFragment search box text, and this handler sends no request itself.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.view.View;

/**
 * 清空搜索框。
 */
class ChargeSearchClearClickListener implements View.OnClickListener {
    final ChargeListFragment owner;
    ChargeSearchClearClickListener(ChargeListFragment owner) { this.owner = owner; }
    @Override
    public void onClick(View v) {
        owner.searchEdit.getText().clear();
    }
}
