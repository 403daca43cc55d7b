/*
 * Click listener that sends any tap, whichever view it comes from, to
 * MineSpareSearchActivity.searchSpares.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.view.View;

class SpareSearchClickListener implements View.OnClickListener {
    final MineSpareSearchActivity owner;

    SpareSearchClickListener(MineSpareSearchActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.searchSpares();
    }
}
