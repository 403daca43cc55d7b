/*
 * Runs a search from the search button: an empty keyword shows a prompt toast, otherwise the
 * fragment restarts at page 1 and reloads.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;

class SearchClickListener implements View.OnClickListener {
    final PurchasePlanListFragment fragment;

    SearchClickListener(PurchasePlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment.searchEditText.getText().toString())) {
            ToastUtils.showToast(fragment.mContext, "请输入关键字！");
        } else {
            // Reset so results begin from the first page.
            fragment.page = 1;
            fragment.loadData();
        }
    }
}
