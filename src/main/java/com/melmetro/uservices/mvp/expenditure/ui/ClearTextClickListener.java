/*
 * Clears the owning list fragment's search box when the attached view is clicked. Reloading the
 * list is left to other listeners.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.View;

/**
 * 清空编辑框的点击监听器。
 */
class ClearTextClickListener implements View.OnClickListener {
    final ExpenditureListFragment owner;

    ClearTextClickListener(ExpenditureListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.searchEdit.getText().clear();
    }
}
