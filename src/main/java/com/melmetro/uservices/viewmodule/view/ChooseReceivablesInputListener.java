/*
 * Confirms an amount typed into the choose view's input dialog. It parses the text into the
 * owner's recPrice and rejects it with a toast if it is above maxReceivables. An accepted amount
 * is shown as formatted money, with a currency sign when mType is 10, and may be posted on the
 * EventBus. The dialog then closes.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import org.greenrobot.eventbus.EventBus;

class ChooseReceivablesInputListener implements MaterialDialog.SingleButtonCallback {

    private final BFMChooseView owner;
    /**
     * Whether the accepted, formatted amount is also posted as an event.
     */
    private final boolean postEvent;

    ChooseReceivablesInputListener(BFMChooseView owner, boolean postEvent) {
        this.owner = owner;
        this.postEvent = postEvent;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Non-numeric or empty input leaves the dialog open and changes nothing.
        try {
            owner.recPrice = Double.parseDouble(dialog.getInputEditText().getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        // -999 means no limit. With a limit of 500, an input of 600 shows a toast and keeps the
        // dialog open, but recPrice already holds 600.
        if (owner.maxReceivables != -999 && owner.recPrice > StringUtils.toDouble(owner.maxReceivables + "")) {
            ToastUtils.showLong("最大金额不得超过" + owner.maxReceivables);
            return;
        }

        if (owner.mType == 10) {
            owner.bgm_value_tx.setText("￥" + StringUtils.formatMoney(owner.recPrice));
        } else {
            owner.bgm_value_tx.setText(StringUtils.formatMoney(owner.recPrice));
        }

        if(postEvent)
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041602, StringUtils.formatMoney(owner.recPrice)));

        // Closing only on success means a rejected amount leaves the dialog open for another try.
        dialog.dismiss();
    }
}
