/*
 * Click handler for one SignMapAdapter row. It moves the adapter's selection to its row and
 * redraws the list. Then it tells the adapter's listener which model and position were tapped.
 */
package com.melmetro.uservices.workorder.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.partworkbench.model.SignMapModel;

class SignMapClickListener implements View.OnClickListener {
    final SignMapAdapter adapter;
    final int position;
    final SignMapModel model;

    SignMapClickListener(SignMapAdapter adapter, int position, SignMapModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Selection is updated before the full redraw, so the old row hides its icon and the
        // tapped row shows one. The selection changes even when no listener is set.
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        if (adapter.clickListener != null) {
            adapter.clickListener.onSignMapClick(model, position);
        }
    }
}
