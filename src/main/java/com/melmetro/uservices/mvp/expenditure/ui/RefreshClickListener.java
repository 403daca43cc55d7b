/*
 * Reloads the list on click with the flag true, leaving the current page number as it is.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.View;

/**
 * 重新加载列表的点击监听器。
 */
class RefreshClickListener implements View.OnClickListener {
    final ExpenditureListFragment owner;

    RefreshClickListener(ExpenditureListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadList(true);
    }
}
