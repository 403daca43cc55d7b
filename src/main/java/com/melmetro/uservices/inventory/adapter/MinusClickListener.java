/*
 * Lowers a good's counted quantity by one through submitInventory and shows a toast instead when
 * the current value is below 1. For example, 0.5 is refused, while 1 is sent as 0.
 */
package com.melmetro.uservices.inventory.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.inventory.model.InventoryGoodModel;
import com.melmetro.uservices.util.ToastUtils;

class MinusClickListener implements View.OnClickListener {
    final InventoryGoodsAdapter adapter;
    final InventoryGoodModel goodModel;
    final InventoryGoodsAdapter.GoodViewHolder holder;

    MinusClickListener(InventoryGoodsAdapter adapter, InventoryGoodModel goodModel, InventoryGoodsAdapter.GoodViewHolder holder) {
        this.adapter = adapter;
        this.goodModel = goodModel;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (goodModel.getReal_num() < 1) {
            ToastUtils.showToast(adapter.context, "不能再减了！");
            return;
        }
        // The model is not changed here; the callback sets real_num only after success.
        adapter.submitInventory(holder, goodModel.getId(), goodModel, goodModel.getReal_num() - 1, null);
    }
}
