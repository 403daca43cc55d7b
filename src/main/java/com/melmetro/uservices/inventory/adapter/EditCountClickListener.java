/*
 * Opens the count dialog for one row when its count text is tapped, prefilled with the good's
 * current real_num. The adapter shows a negative value as zero.
 */
package com.melmetro.uservices.inventory.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.inventory.model.InventoryGoodModel;

class EditCountClickListener implements View.OnClickListener {
    final InventoryGoodsAdapter adapter;
    final InventoryGoodModel goodModel;
    final InventoryGoodsAdapter.GoodViewHolder holder;

    EditCountClickListener(InventoryGoodsAdapter adapter, InventoryGoodModel goodModel, InventoryGoodsAdapter.GoodViewHolder holder) {
        this.adapter = adapter;
        this.goodModel = goodModel;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.showCountDialog(goodModel.getReal_num(), holder, goodModel);
    }
}
