/*
 * Status-label click handler that starts syncing the row's image unless its type is 1.
 */
package com.melmetro.uservices.partmine.adapter;

import android.view.View;

import com.melmetro.uservices.upload.ImageSyncManager;
import com.melmetro.uservices.db.model.ImageModel;

class SyncButtonClickListener implements View.OnClickListener {

    final   ImageModel                         model;
    final   SyncImageAdapter.SyncViewHolder    holder;
    final   SyncImageAdapter                   adapter;

    SyncButtonClickListener(SyncImageAdapter adapter, ImageModel model, SyncImageAdapter.SyncViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Type 1 rows, which the adapter labels as uploading, are ignored. For any other row, the
        // label changes to the starting text before ImageSyncManager.syncImage is called.
        if (model.getType() != 1) {
            holder.statusText.setText("开始同步...");
            ImageSyncManager.syncImage(model);
        }
    }
}
