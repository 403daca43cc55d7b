/*
 * Clear-icon handler for the cost-income list search box. It empties the search text and sends no
 * request itself.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.view.View;

/**
 * 清空搜索框。
 */
class ChargeListClearClickListener implements View.OnClickListener {
    final ChargeInfoListFragment owner;
    ChargeListClearClickListener(ChargeInfoListFragment owner) { this.owner = owner; }
    @Override
    public void onClick(View v) {
        owner.searchEdit.getText().clear();
    }
}
