/*
 * Confirm-button handler for removing a goods item. It deletes the entry at the index captured
 * when the dialog was built, rebinds the adapter, and reloads prices.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RemoveItemDialogListener implements MaterialDialog.SingleButtonCallback {
    final PurchaseOrderAddFragment outer;
    final int index;

    RemoveItemDialogListener(PurchaseOrderAddFragment outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The index was fixed at dialog creation, so it must still refer to the same entry when
        // the user confirms.
        outer.goodArray.remove(index);
        outer.recyclerView.setVisibility(View.VISIBLE);

        outer.goodAdapter.setDatas(outer.goodArray);
        outer.goodAdapter.notifyDataSetChanged();

        // Prices are recomputed from the array serialized after the removal.
        outer.loadGoodPrices(outer.goodArray.toJSONString());
        dialog.dismiss();
    }
}
