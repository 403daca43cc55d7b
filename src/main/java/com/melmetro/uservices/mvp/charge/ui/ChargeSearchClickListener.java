/*
 * Search-button handler that calls requestData(true) on ChargeListFragment with whatever the box
 * holds.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.view.View;

/**
 * 点击搜索时重新请求数据。
 */
class ChargeSearchClickListener implements View.OnClickListener {
    final ChargeListFragment owner;
    ChargeSearchClickListener(ChargeListFragment owner) { this.owner = owner; }
    @Override
    public void onClick(View v) {
        owner.requestData(true);
    }
}
