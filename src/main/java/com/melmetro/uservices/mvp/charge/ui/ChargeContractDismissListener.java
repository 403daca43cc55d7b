package com.melmetro.uservices.mvp.charge.ui;

import android.support.annotation.NonNull;

class ChargeContractDismissListener implements com.afollestad.materialdialogs.n.j {

    final ChargeAddFragment fragment;

    ChargeContractDismissListener(ChargeAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(@NonNull com.afollestad.materialdialogs.n dialog, @NonNull com.afollestad.materialdialogs.d_2 which) {
        // Cancelling closes the dialog and leaves productInfo as it is.
        dialog.dismiss();
    }
}
