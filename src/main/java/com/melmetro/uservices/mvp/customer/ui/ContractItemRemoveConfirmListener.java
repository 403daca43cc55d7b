/*
 * Confirm-button handler for deleting one product: it removes the item at the stored position from
 * the fragment's list, refreshes the adapter and reloads products from the updated list.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ContractItemRemoveConfirmListener implements MaterialDialog.SingleButtonCallback {
    final ProductListFragment owner;
    /**
     * Fixed when the dialog is built, so it must still index productList when the button is
     * pressed.
     */
    final int position;

    ContractItemRemoveConfirmListener(ProductListFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        owner.productList.remove(position);
        owner.recyclerView.setVisibility(View.VISIBLE);
        owner.adapter.setDatas(owner.productList);
        owner.adapter.notifyDataSetChanged();
        // Products are reloaded from the list's JSON text after removal, so the reload sees the
        // shortened list.
        owner.loadProducts(owner.productList.toJSONString());
        dialog.dismiss();

    }
}
