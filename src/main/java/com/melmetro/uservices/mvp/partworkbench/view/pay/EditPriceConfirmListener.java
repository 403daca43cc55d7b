/*
 * Handles the positive button of the edit-price dialog: it takes the typed amount as the new
 * charge, shows it formatted, and recomputes which payment options are allowed.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

class EditPriceConfirmListener implements MaterialDialog.SingleButtonCallback {

    final PayActivity activity;

    EditPriceConfirmListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The raw text is stored unformatted and later sent as pay_money. It must parse as a
        // double, both for the next line and for refreshPayOptions.
        activity.totalRealAmount = dialog.getInputEditText().getText().toString();
        activity.priceTx.setText("¥" + StringUtils.formatMoney(Double.parseDouble(activity.totalRealAmount)));
        // Re-run so that an amount of 0 or less forces cash, while a positive amount clears the
        // current choice.
        activity.refreshPayOptions();
        dialog.dismiss();
    }
}
