/*
 * Applies the amount typed into a MaterialDialog to ProductListFragment. It stores the parsed
 * number, shows it formatted with a yuan sign, and posts it on EventBus under CODE_2019041502
 * before closing the dialog.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

class ContractAmountDialogListener implements MaterialDialog.SingleButtonCallback {

    final ProductListFragment owner;

    ContractAmountDialogListener(ProductListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Empty or non-numeric text is caught here and nothing is shown or sent; the input
        // filter only keeps the text in amount form.
        try {
            owner.receivableAmount = Double.parseDouble(dialog.getInputEditText().getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        owner.revenueText.setText("¥" + StringUtils.formatMoney(owner.receivableAmount));
        // ContractListFragment picks up this code for its charge config and writes the value into
        // its money key, so the number goes out as String.valueOf text; for example, 1200.5
        // becomes "1200.5".
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041502, String.valueOf(owner.receivableAmount)));
        // The dialog stays open when parsing fails, because the return above skips this dismiss.
        dialog.dismiss();
    }
}
