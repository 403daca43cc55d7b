package com.melmetro.uservices.viewmodule.view;

import android.view.View;

/**
 * Click handler that deliberately does nothing; it keeps the view clickable without any action.
 */
class TopTileNoopClickListener implements View.OnClickListener {

    @SuppressWarnings("unused")
    private final BFMTopTileView4 owner;

    TopTileNoopClickListener(BFMTopTileView4 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 空实现
    }
}
