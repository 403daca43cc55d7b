/*
 * Second click listener for a top check tile view; like the first, a click runs no code and
 * changes nothing.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

class TopTileNoopSecondClickListener implements View.OnClickListener {

    @SuppressWarnings("unused")
    private final BFMTopCheckTileView owner;

    TopTileNoopSecondClickListener(BFMTopCheckTileView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 空实现
    }
}
