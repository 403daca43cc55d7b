/*
 * Clears the work list search box by emptying its Editable in place, without starting a new
 * search.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

    final WorkListFramgent fragment;

    ClearSearchClickListener(WorkListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.search_et.getText().clear();
    }
}
