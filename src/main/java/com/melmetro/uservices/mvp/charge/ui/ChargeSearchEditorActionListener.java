/*
 * On a search or unspecified keyboard action, calls requestData(true) on ChargeListFragment, and
 * ignores other actions. Returning false leaves the event unconsumed, so default handling still
 * runs.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 搜索框键盘动作：重新请求数据。
 */
class ChargeSearchEditorActionListener implements TextView.OnEditorActionListener {
    final ChargeListFragment owner;
    ChargeSearchEditorActionListener(ChargeListFragment owner) { this.owner = owner; }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            owner.requestData(true);
        }
        return false;
    }
}
