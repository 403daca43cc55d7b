/*
 * Runs the same keyword search as the search button when the keyboard's search action or Enter
 * (IME_NULL) fires.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melmetro.uservices.util.ToastUtils;

class SaleReturnSearchEditorListener implements TextView.OnEditorActionListener {

    final SaleReturnListFragment activity;

    SaleReturnSearchEditorListener(SaleReturnListFragment activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions, such as Done, skip the search and return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            if (TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
                ToastUtils.showToast(activity.mContext, "请输入关键字！");
                // Returning true consumes the event when the field is empty. After a search, false
                // is returned, so the event still gets the default handling.
                return true;
            }
            activity.page = 1;
            activity.requestList();
        }
        return false;
    }

}
