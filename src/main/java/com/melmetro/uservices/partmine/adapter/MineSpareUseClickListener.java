/*
 * Row click handler for MineSpareUseAdapter: reports the bound model's order number and then its
 * work number to the adapter's item callback as a selection.
 */
package com.melmetro.uservices.partmine.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.partmine.model.MineSpareUseModel;

class MineSpareUseClickListener implements View.OnClickListener {
   final MineSpareUseAdapter adapter;
   final MineSpareUseModel model;

    MineSpareUseClickListener(MineSpareUseAdapter instance, MineSpareUseModel item) {
        adapter = instance;
        model = item;

    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemSelected(model.getOrder_no(),model.getWork_no());
    }
}
