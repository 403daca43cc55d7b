/*
 * Confirm-delete button callback bound to one product index: it removes that item from the host's
 * productList, refreshes the product adapter and dismisses the dialog.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 确认删除监听
 */
class PurchasePlanRemoveItemListener implements MaterialDialog.SingleButtonCallback {
    /**
     * Captured when the dialog is built; if the list changes before the click, it points at
     * whatever item now sits at that index.
     */
    final int index;
    final PurchasePlanAddFragment host;

    PurchasePlanRemoveItemListener(PurchasePlanAddFragment purchasePlanAddFragment, int index) {
        host = purchasePlanAddFragment;
        this.index = index;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        host.productList.remove(index);
        host.productRecyclerView.setVisibility(View.VISIBLE);
        host.productAdapter.setDatas(host.productList);
        host.productAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
