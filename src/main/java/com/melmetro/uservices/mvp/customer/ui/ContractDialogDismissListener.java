/*
 * Dialog button callback for ProductListFragment whose whole effect is closing the dialog;
 * fragment state is left as it was.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ContractDialogDismissListener implements MaterialDialog.SingleButtonCallback {
    final ProductListFragment owner;

    ContractDialogDismissListener(ProductListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
