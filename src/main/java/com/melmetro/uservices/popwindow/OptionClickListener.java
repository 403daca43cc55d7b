/*
 * Forwards a row tap to the adapter's OptionSelectListener, passing the id and uuid of the item at
 * the position captured when the row was bound.
 */
package com.melmetro.uservices.popwindow;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final OptionAdapter adapter;
    final int position;

    OptionClickListener(OptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onOptionSelected(adapter.items.get(position).getId(), adapter.items.get(position).getUuid());
    }
}
