/*
 * Handles the close icon of the evaluation QR dialog. It dismisses only the dialog, leaving
 * EvalActivity open so its buttons can still be used.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import android.view.View;

/**
 * 点击关闭对话框
 */
class EvalDialogCloseListener implements View.OnClickListener {

    final EvalActivity activity;
    final EvalEcodeDialog dialog;


    EvalDialogCloseListener(EvalActivity activity, EvalEcodeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
