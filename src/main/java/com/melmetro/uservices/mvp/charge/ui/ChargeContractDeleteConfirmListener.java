/*
 * Confirms deletion of one product row in ChargeAddFragment. It removes the entry at the captured
 * index from productInfo, rebinds the adapter with the shortened list, redraws the price list from
 * the remaining entries as JSON, and then closes the dialog.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.support.annotation.NonNull;
import android.view.View;

class ChargeContractDeleteConfirmListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final ChargeAddFragment fragment;
    final int index;

    ChargeContractDeleteConfirmListener(ChargeAddFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which) {
        // The index is fixed when the dialog is built, so productInfo must not change while the
        // dialog is open, or a different entry gets removed.
        fragment.productInfo.remove(index);
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.adapter.setDatas(fragment.productInfo);
        fragment.adapter.notifyDataSetChanged();
        fragment.showPriceList(fragment.productInfo.toJSONString());
        dialog.dismiss();
    }
}
