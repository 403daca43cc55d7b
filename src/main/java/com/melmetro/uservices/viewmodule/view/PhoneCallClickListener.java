/*
 * Turns a click on a phone label view into a call, through the app's call helper, to the number
 * the label currently shows.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.util.CallUtils;

class PhoneCallClickListener implements View.OnClickListener {
    final BFMPhoneTextViewLable view;

    PhoneCallClickListener(BFMPhoneTextViewLable view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The number is read when the click happens, so later text changes are picked up; an empty
        // value skips the call.
        if (TextUtils.isEmpty(view.bgm_value_tx.getText().toString())) return;
        CallUtils.call(view.bgm_value_tx.getText().toString(), view.getContext());
    }
}
