/*
 * Starts a keyword search on the work list.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;

class SearchClickListener implements View.OnClickListener {

    final WorkListFramgent fragment;

    SearchClickListener(WorkListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Blank input only shows a toast.
        if (TextUtils.isEmpty(fragment.search_et.getText().toString())) {
            ToastUtils.showToast(fragment.mContext, "请输入关键字！");
        } else {
            // A new search resets pageNo to 1 so results start from the first page;
            // LoadMoreListener then advances it.
            fragment.pageNo = 1;
            fragment.initSeacherData();
        }
    }
}
