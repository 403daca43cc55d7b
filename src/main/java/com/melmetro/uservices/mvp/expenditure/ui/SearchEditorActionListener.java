/*
 * Runs the same search as the search button from the keyboard, for the IME search action or
 * IME_NULL. An empty keyword shows a toast instead.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melmetro.uservices.util.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ExpenditureOrderListFragment owner;

    SearchEditorActionListener(ExpenditureOrderListFragment orderListFragment) {
        owner = orderListFragment;
    }


    @Override
    public boolean onEditorAction(TextView editText,
                                  int i, KeyEvent keyEvent) {
        //进行search操作的动作
        if (i == EditorInfo.IME_ACTION_SEARCH || i==EditorInfo.IME_NULL) {
            if (TextUtils.isEmpty(owner.searchEdit.getText().toString())) {
                ToastUtils.showToast(owner.mContext, "请输入关键字！");
                return true;
            }
            owner.page = 1;
            owner.loadData();
        }
        // Returns true only for an empty keyword, consuming the action. After starting a search,
        // and for any other action, it returns false, leaving default handling to proceed.
        return false;
    }
}
