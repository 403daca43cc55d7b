/*
 * Forwards a tap on a work progress row to WorkProgressAdapter's item click listener with the
 * entity and position captured at bind time; nothing happens while no listener is set.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.view.View;

import com.melmetro.uservices.db.work.model.DBWorkProgressEntity;

class ProgressClickListener implements View.OnClickListener {
    final WorkProgressAdapter adapter;
    final DBWorkProgressEntity entity;
    final int position;

    ProgressClickListener(WorkProgressAdapter adapter, DBWorkProgressEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(entity, position);
        }
    }
}
