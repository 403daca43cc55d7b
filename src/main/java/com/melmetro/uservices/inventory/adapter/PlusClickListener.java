/*
 * Raises a good's counted quantity by one through submitInventory (for example, 2.5 is sent as
 * 3.5). The model and row change only when the submit callback reports success.
 */
package com.melmetro.uservices.inventory.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.inventory.model.InventoryGoodModel;

class PlusClickListener implements View.OnClickListener {
    final InventoryGoodsAdapter adapter;
    final InventoryGoodsAdapter.GoodViewHolder holder;
    final InventoryGoodModel goodModel;

    PlusClickListener(InventoryGoodsAdapter adapter, InventoryGoodsAdapter.GoodViewHolder holder, InventoryGoodModel goodModel) {
        this.adapter = adapter;
        this.holder = holder;
        this.goodModel = goodModel;
    }

    @Override
    public void onClick(View v) {
        adapter.submitInventory(holder, goodModel.getId(), goodModel, goodModel.getReal_num() + 1, null);
    }
}
