/*
 * Opens the remark dialog for one row when its remark text is tapped.
 */
package com.melmetro.uservices.inventory.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.inventory.model.InventoryGoodModel;

class RemarkClickListener implements View.OnClickListener {
    final InventoryGoodsAdapter adapter;
    final InventoryGoodsAdapter.GoodViewHolder holder;
    final InventoryGoodModel goodModel;

    RemarkClickListener(InventoryGoodsAdapter adapter, InventoryGoodsAdapter.GoodViewHolder holder, InventoryGoodModel goodModel) {
        this.adapter = adapter;
        this.holder = holder;
        this.goodModel = goodModel;
    }

    @Override
    public void onClick(View v) {
        // Mode is read at click time, so a setMode call that is not followed by a rebind still
        // blocks the dialog outside mode 1.
        if (adapter.mode != 1) {
            return;
        }
        adapter.showRemarkDialog(holder, goodModel);
    }
}
