/*
 * Long-press handler for a sync-image row; it asks the adapter to show the delete prompt for that
 * row's model.
 */
package com.melmetro.uservices.partmine.adapter;

import android.view.View;

import com.melmetro.uservices.db.model.ImageModel;

class DeleteLongClickListener implements View.OnLongClickListener {

    final   ImageModel           model;
    final   SyncImageAdapter     adapter;

    DeleteLongClickListener(SyncImageAdapter adapter, ImageModel model) {
        this.adapter = adapter;
        this.model = model;
    }


    @Override
    public boolean onLongClick(View v) {
        adapter.confirmDelete(model);
        // This returns false, so the long press is reported as not consumed.
        return false;
    }
}
