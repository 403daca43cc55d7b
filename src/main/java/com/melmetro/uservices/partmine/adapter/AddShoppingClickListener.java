/*
 * Adds one spare part to the owning RightSpareAdapter's cart when tapped. On success it redraws
 * that row and reports the tap through the cart callback's onItemClick.
 */
package com.melmetro.uservices.partmine.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.util.ToastUtils;

class AddShoppingClickListener implements View.OnClickListener {
    final RightSpareAdapter owner;
    final SpareApplyChildModel model;
    final int position;

    AddShoppingClickListener(RightSpareAdapter owner, SpareApplyChildModel model, int position) {
        this.owner = owner;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // For apply type 2 one unit is taken from the model's stock before the cart is asked. A
        // stock of 0 or less shows the stock-limit toast and stops, so stock 1 allows one more
        // tap, drops to 0, and the next tap is refused.
        if (owner.applyType == 2) {

            double remain = model.getStock();
            if (remain <= 0) {
                ToastUtils.showToast(owner.context, "已达到库存上限");
                return;
            } else {
                model.setStock(remain - 1);
            }
        }
        boolean flag = owner.shopCart.addShoppingSingle(model);
        if (flag) {
            owner.notifyItemChanged(position);
            if (owner.shopCartCallback != null) {
                owner.shopCartCallback.onItemClick(view, position);
            }
        }

    }
}
