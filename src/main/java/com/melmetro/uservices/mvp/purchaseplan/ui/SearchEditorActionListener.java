/*
 * When the keyboard reports action id 3 or 0, runs the same keyword check and page-1 reload as the
 * search button.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melmetro.uservices.util.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PurchasePlanListFragment fragment;

    SearchEditorActionListener(PurchasePlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 3 || actionId == 0) {
            if (TextUtils.isEmpty(fragment.searchEditText.getText().toString())) {
                ToastUtils.showToast(fragment.mContext, "请输入关键字！");
                // Returning true consumes the action when the keyword is empty. After a search,
                // false leaves the event to default handling.
                return true;
            }
            fragment.page = 1;
            fragment.loadData();
        }
        return false;
    }
}
