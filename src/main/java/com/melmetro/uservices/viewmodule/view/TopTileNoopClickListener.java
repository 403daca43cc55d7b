/*
 * Click listener for a top check tile view; a click runs no code and changes nothing.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

class TopTileNoopClickListener implements View.OnClickListener {

    @SuppressWarnings("unused")
    private final BFMTopCheckTileView owner;

    TopTileNoopClickListener(BFMTopCheckTileView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 空实现
    }
}
