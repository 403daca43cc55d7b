package com.melmetro.uservices.spare.adapter;

import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;

/**
 * Delete callback for a spare row; index -2 and type 999 mark the report as a delete rather than a
 * tap.
 */
class SpareItemCallback implements BFMViewAdapter.DeleteListener {

    final SpareItemAdapter outer;
    final int position;

    SpareItemCallback(SpareItemAdapter adapter, int itemPosition) {
        outer = adapter;
        position = itemPosition;
    }

    @Override
    public void onDelete() {
        if (outer.listener != null) {
            // The adapter sets a new callback on every bind, so the position is the row's current one.
            outer.listener.onSpareClick(outer.datas.getJSONObject(position).toJSONString(), -2, 999);
        }
    }
}
