/*
 * Deletes the entry at the position captured when its tile was bound. Its database record is
 * removed by network path first, then the model leaves the shared list and the grid redraws.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.view.View;

import com.melmetro.uservices.database.ImageModelManager;

/**
 * 删除音频
 */
class DeleteClickListener implements View.OnClickListener {

    final AudioListAdapter adapter;
    final int position;

    DeleteClickListener(AudioListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageModelManager.getInstance().deleteByNetPath(adapter.items.get(position).getNetPath());
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }

}
