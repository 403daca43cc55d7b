package com.melmetro.uservices.ui.work.adapter;

import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;

/**
 * When the inner form reports a delete, passes this row's JSON on with position -2 and status 999.
 */
class NestedProductDeleteListener implements BFMViewAdapter.DeleteListener {
    final NestedProductAdapter adapter;
    final int position;

    NestedProductDeleteListener(NestedProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDelete() {
        if (adapter.listener != null) {
            // The adapter sets a new listener on every bind, so the position is the row's current one.
            adapter.listener.onNestedItemAction(adapter.datas.getJSONObject(position).toJSONString(), -2, 999);
        }
    }
}
