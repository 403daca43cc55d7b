/*
 * Closes the remark dialog on its negative button. The dialog is built with auto-dismiss off, so
 * this explicit dismiss is what closes it.
 */
package com.melmetro.uservices.inventory.adapter;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RemarkCancelListener implements MaterialDialog.SingleButtonCallback {
    final InventoryGoodsAdapter adapter;

    RemarkCancelListener(InventoryGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog,
                  @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
