/*
 * Forwards a tap on a work row to the adapter's listener with the row's JSON object as text and
 * its position; with no listener set, nothing happens.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.view.View;

class ListItemClickListener implements View.OnClickListener{
    final WorkListAdapter outer;
    final int position;

    ListItemClickListener(WorkListAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (outer.listener != null)
            outer.listener.onSelect(outer.datas.getJSONObject(position).toJSONString(), position);
    }
}
