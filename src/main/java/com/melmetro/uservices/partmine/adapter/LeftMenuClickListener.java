/*
 * Forwards a tap on a left-menu row to its adapter. It reads the holder's adapter position at
 * click time, so a recycled row reports where it sits now.
 */
package com.melmetro.uservices.partmine.adapter;

import android.view.View;

class LeftMenuClickListener implements View.OnClickListener {
    final LeftMenuAdapter.LeftMenuViewHolder holder;
    final LeftMenuAdapter adapter;

    LeftMenuClickListener(LeftMenuAdapter.LeftMenuViewHolder holder, LeftMenuAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int clickPosition = holder.getAdapterPosition();
        adapter.notifyItemSelected(clickPosition);
    }
}
