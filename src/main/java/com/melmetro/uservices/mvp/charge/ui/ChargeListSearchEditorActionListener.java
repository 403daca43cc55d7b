/*
 * Handles the search and unspecified keyboard actions in the cost-income list search box, and
 * sends a request from page 1 when text is present.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melmetro.uservices.util.ToastUtils;

/**
 * 搜索框键盘动作：校验关键字后从第一页重新加载。
 */
class ChargeListSearchEditorActionListener implements TextView.OnEditorActionListener {
    final ChargeInfoListFragment owner;
    ChargeListSearchEditorActionListener(ChargeInfoListFragment owner) { this.owner = owner; }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            // Empty text shows a toast and returns true, consuming the action without sending a
            // request.
            if (TextUtils.isEmpty(owner.searchEdit.getText().toString())) {
                ToastUtils.showToast(owner.mContext,"请输入关键字！");
                return true;
            }
            // Resetting page to 1 makes showList replace the rows instead of appending. This path
            // and every other action return false.
            owner.page = 1;
            owner.loadData();
        }
        return false;
    }
}
