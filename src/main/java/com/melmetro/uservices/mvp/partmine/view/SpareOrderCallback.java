/*
 * Receives item selection and item action events for the spare search screen. Both methods have
 * empty bodies, so neither event changes any state.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.syncimage.callback.ItemCallback;

class SpareOrderCallback implements ItemCallback {

    final MineSpareSearchActivity activity;

    SpareOrderCallback(MineSpareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String orderCode, String orderState) {
    }

    @Override
    public void onItemAction(String orderCode, int orderState) {
    }
}
