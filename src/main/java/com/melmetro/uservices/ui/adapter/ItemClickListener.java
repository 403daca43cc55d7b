/*
 * Reports a row click to the adapter's listener, passing that row's JSON object serialized to a
 * string along with its position.
 */
package com.melmetro.uservices.ui.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final int position;
    final PlanListAdapter adapter;
    ItemClickListener(final PlanListAdapter adapter,final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // Skipped quietly when no listener is set.
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(adapter.datas.getJSONObject(position).toJSONString(), position);
        }
    }
}
