package com.melmetro.uservices.mvp.partworkbench.view;

import android.view.View;

/**
 * Long press asks to save the image; returns true so the event is consumed.
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final LookPhotoActivity.ImagePagerAdapter outer;
    final String text;

    ItemLongClickListener(LookPhotoActivity.ImagePagerAdapter outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {
        this.outer.activity.confirmSaveImage(this.text);
        return true;
    }
}
