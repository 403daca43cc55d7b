/*
 * Handles the close icon of the payment QR dialog. It always dismisses the dialog, and only when
 * the dialog is in the paid state does it also post CODE_20190108 sticky and close PayActivity.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import android.view.View;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

class PayEcodeOkListener implements View.OnClickListener {

    final PayActivity activity;

    PayEcodeOkListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ecodeDialog is set in showEcode before this listener is attached, so it is not null
        // here.
        activity.ecodeDialog.dismiss();
        if (activity.ecodeDialog.isPaid()) {
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
            activity.finish();
        }
    }
}
