/*
 * Deletes the grid item at a position fixed when the listener was built: its database record is
 * removed by net path first, then the item leaves the adapter list and the grid redraws.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.view.View;

import com.melmetro.uservices.database.ImageModelManager;

/**
 * 删除图片点击
 */
class DeleteClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;

    DeleteClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageModelManager.getInstance().deleteByNetPath(adapter.images.get(position).getNetPath());
        adapter.images.remove(position);
        adapter.notifyDataSetChanged();
    }
}
