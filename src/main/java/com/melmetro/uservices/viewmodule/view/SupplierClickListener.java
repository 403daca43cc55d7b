/*
 * Makes a click on a text view open the supplier detail screen for the supplier id given at
 * construction.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.mvp.supplier.ui.SupplierInfoActivity;

class SupplierClickListener implements View.OnClickListener {
    final BFMTextView view;
    final String text;
    final String supplierId;

    SupplierClickListener(BFMTextView view, String text, String supplierId) {
        this.view = view;
        this.text = text;
        this.supplierId = supplierId;
    }

    @Override
    public void onClick(View v) {
        // Only the display text given at construction decides whether the click acts, not
        // supplierId; when it is empty or null nothing opens.
        if (TextUtils.isEmpty(text)) return;
        SupplierInfoActivity.goTo(view.getContext(), supplierId);
    }
}
