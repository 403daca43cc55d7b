/*
 * Cancel-button click handler for SpareApplyAdapter rows: it reports the row's apply id to the
 * item callback's action method, with -1 as the second argument.
 */
package com.melmetro.uservices.partmine.adapter;

import android.view.View;

class ApplyIdClickListener implements View.OnClickListener {
    final SpareApplyAdapter adapter;
    final String applyId;

    ApplyIdClickListener(SpareApplyAdapter instance, String item) {
        adapter = instance;
        applyId = item;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemAction(applyId,-1);
    }
}
