/*
 * Starts a keyword search in ChargeInfoListFragment: an empty search box only shows a prompt
 * toast, and otherwise the page is reset to 1 and the list is reloaded.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;

class SearchClickListener implements  View.OnClickListener{
    final ChargeInfoListFragment  owner;

    SearchClickListener(ChargeInfoListFragment owner) {
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        String key = owner.searchEdit.getText().toString();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showToast(owner.mContext, "请输入关键字！");
            return;
        }
        owner.page = 1;
        owner.loadData();
    }
}
