/*
 * Click handler for a spare row's update view. If the adapter has a listener, it sends the row's
 * JSON, its bind-time position and type 0. The row itself is read from the adapter's data at click
 * time.
 */
package com.melmetro.uservices.spare.adapter;

import android.view.View;

class SpareItemClickListener implements View.OnClickListener {

    final SpareItemAdapter outer;
    final int position;

    SpareItemClickListener(SpareItemAdapter adapter, int itemPosition) {
        outer = adapter;
        position = itemPosition;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onSpareClick(outer.datas.getJSONObject(position).toJSONString(), position, 0);
        }
    }
}
