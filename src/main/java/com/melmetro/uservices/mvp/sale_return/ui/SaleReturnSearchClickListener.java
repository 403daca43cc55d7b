/*
 * Runs a keyword search from the button. An empty field shows a prompt toast and sends nothing.
 * Otherwise page resets to 1 before requestList, so results start from the first page.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;

class SaleReturnSearchClickListener implements View.OnClickListener {

    final SaleReturnListFragment activity;

    SaleReturnSearchClickListener(SaleReturnListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
            ToastUtils.showToast(activity.mContext, "请输入关键字！");
        } else {
            activity.page = 1;
            activity.requestList();
        }
    }

}
