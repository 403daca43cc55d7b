/*
 * Click handler for a WorkListAdapter row: reads the "mobile" string of the row's JSON object at
 * the captured position and passes it with the adapter's activity to CallUtils.call.
 */
package com.melmetro.uservices.adapter;

import android.view.View;

import com.melmetro.uservices.util.CallUtils;

class CallClickListener implements View.OnClickListener{
    final WorkListAdapter adapter;
    final int position;

    CallClickListener(WorkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String mobile = adapter.data.getJSONObject(position).getString("mobile");
        CallUtils.call(mobile,adapter.activity);
    }
}
