/*
 * Handles the dialog's confirm button: it reads the typed text, drops empty or non-numeric input
 * and anything below minValue, then closes the dialog and calls the named page function in the web
 * view with the text as a quoted string argument.
 */
package com.melmetro.uservices.webview;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.ToastUtils;

class NumericInputConfirmListener implements MaterialDialog.SingleButtonCallback {
    final WebViewUrlActivity.JsBridge owner;
    final double minValue;
    final String minMessage;
    final String jsFunction;

    NumericInputConfirmListener(WebViewUrlActivity.JsBridge owner, double minValue, String minMessage, String jsFunction) {
        this.owner = owner;
        this.minValue = minValue;
        this.minMessage = minMessage;
        this.jsFunction = jsFunction;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        String inputModel = dialog.getInputEditText().getText().toString();
        // Returning here leaves the dialog open, as do the other early returns before dismiss.
        if (TextUtils.isEmpty(inputModel)) return;
        double value;
        try {
            value = Double.parseDouble(inputModel);
        } catch (NumberFormatException e) {
            return;
        }
        // With minValue 10, input "5" shows minMessage and keeps the dialog open.
        if (value < minValue) {
            ToastUtils.showToast(owner.activity.mContext, minMessage);
            return;
        }

        dialog.dismiss();
        // The raw text, not the parsed number, is passed: jsFunction "f" and input "12.50" give
        // f('12.50').
        String jsFuntion = jsFunction + "('" + inputModel + "')";
        owner.activity.webView.evaluateJavascript("javascript:" + jsFuntion, new ValueEvalCallback(this));
    }
}
