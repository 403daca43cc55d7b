/*
 * Takes one spare part out of the owning adapter's cart when tapped. Only when the cart reports a
 * removal does it give one unit back to the model's stock for apply type 2. It then redraws the
 * row and reports the tap through the callback's onItemLongClick.
 */
package com.melmetro.uservices.partmine.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;

class RemoveShoppingClickListener implements View.OnClickListener {
    final RightSpareAdapter owner;
    final SpareApplyChildModel model;
    final int position;

    RemoveShoppingClickListener(RightSpareAdapter owner, SpareApplyChildModel model, int position) {
        this.owner = owner;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        boolean flag = owner.shopCart.subShoppingSingle(model);
        if (flag) {

            if (owner.applyType == 2) {
                double remain = model.getStock();
                model.setStock(remain + 1);
            }
            owner.notifyItemChanged(position);
            if (owner.shopCartCallback != null) {
                owner.shopCartCallback.onItemLongClick(view, position);
            }
        }

    }
}
