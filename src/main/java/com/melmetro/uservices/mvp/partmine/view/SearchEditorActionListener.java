/*
 * Starts a new search load in SpareApplyListSearchActivity through loadData(true) when the
 * keyboard's action key fires.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SpareApplyListSearchActivity activity;

    SearchEditorActionListener(SpareApplyListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 触发软键盘的搜索/确定等操作时会调用此方法
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
            activity.loadData(true);
        }
        return false;
    }

}
