/*
 * Handles the confirm button of the delete-charge dialog. It removes the item at the index
 * captured when the dialog was built, rebinds the list and recomputes the totals from the
 * remaining items' JSON, then closes the dialog.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DeleteChargeListener implements MaterialDialog.SingleButtonCallback {
    final PurchaseOrderChargeFragment outer;
    final int index;

    DeleteChargeListener(PurchaseOrderChargeFragment outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        outer.orderItems.remove(index);
        outer.recyclerView.setVisibility(View.VISIBLE);
        outer.adapter.setDatas(outer.orderItems);
        outer.adapter.notifyDataSetChanged();
        outer.updateTotals(outer.orderItems.toJSONString());
        dialog.dismiss();
    }
}
