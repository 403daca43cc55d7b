/*
 * Click handler for a whole spare-apply row: it passes the row's apply id and apply number to the
 * adapter's item callback as a selection.
 */
package com.melmetro.uservices.partmine.adapter;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final SpareApplyAdapter adapter;
    final String applyId;
    final String applyNum;

    ApplyClickListener(SpareApplyAdapter instance, String applyId,String applyNum) {
        adapter = instance;
        this.applyId = applyId;
        this.applyNum = applyNum;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemSelected(applyId,applyNum);
    }
}
