package com.melmetro.uservices.mvp.charge.ui;

import android.support.annotation.NonNull;

class ChargeListDialogDismissListener implements com.afollestad.materialdialogs.n.j {

    final ChargeListFragment fragment;

    ChargeListDialogDismissListener(ChargeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(@NonNull com.afollestad.materialdialogs.n dialog, @NonNull com.afollestad.materialdialogs.d_2 which) {
        // Closes the dialog without deleting anything.
        dialog.dismiss();
    }
}
