/*
 * Click handler for one list row that reads the row's mobile value and hands it, with the
 * adapter's activity, to CallUtils.call.
 */
package com.melmetro.uservices.tabs.list;

import android.view.View;

import com.melmetro.uservices.util.CallUtils;

class CallClickListener implements View.OnClickListener {
    final WorkListAdapter adapter;
    final int position;

    CallClickListener(WorkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // The row is looked up at click time, using the position captured when the row was bound.
        String mobile = this.adapter.datas.getJSONObject(this.position).getString("mobile");
        CallUtils.call(mobile, this.adapter.activity);
    }
}
