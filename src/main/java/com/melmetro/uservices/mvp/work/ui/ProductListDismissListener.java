/*
 * Cancel callback for the product list dialog. It only dismisses the dialog, so nothing is deleted
 * and the fragment's state is left as it was.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ProductListDismissListener implements MaterialDialog.SingleButtonCallback {

    final ProductListFramgent fragment;

    ProductListDismissListener(ProductListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
