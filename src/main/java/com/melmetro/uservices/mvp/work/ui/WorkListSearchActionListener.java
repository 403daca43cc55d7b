/*
 * Starts a keyword search in WorkListFramgent when the keyboard's search or unspecified action
 * fires. Paging is reset to the first page before the search runs.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melmetro.uservices.util.ToastUtils;

class WorkListSearchActionListener implements TextView.OnEditorActionListener{

    final WorkListFramgent workListFragment;

    WorkListSearchActionListener(WorkListFramgent workListFragment) {
        this.workListFragment = workListFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH
                || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
            // An empty keyword consumes the action with a toast and runs no search.
            if (TextUtils.isEmpty(workListFragment.search_et.getText().toString())) {
                ToastUtils.showToast(workListFragment.mContext, "请输入关键字！");
                return true;
            }
            // pageNo is reset before initSeacherData, so the search starts from page 1, where an
            // empty result shows the empty view.
            workListFragment.pageNo = 1;
            workListFragment.initSeacherData();
        }
        // Returning false lets the default editor action handling run as well.
        return false;
    }
}
