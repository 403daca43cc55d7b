/*
 * Positive-button callback of the product delete dialog. It carries the uuid fixed when the dialog
 * was built, passes it to delData, and then dismisses the dialog.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {

    final ProductListFramgent fragment;
    final String uuid;

    DeleteConfirmListener(ProductListFramgent fragment, String uuid) {
        this.fragment = fragment;
        this.uuid = uuid;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        fragment.delData(uuid);
        dialog.dismiss();

    }
}
