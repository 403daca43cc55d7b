/*
 * Positive-button handler for an input dialog that checks the typed text against a fixed code
 * before opening SmoothMoveMapActivity. When the input is empty or does not match, it shows a
 * toast and keeps the dialog open.
 */
package com.melmetro.uservices.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.mvp.partsign.view.SmoothMoveMapActivity;

final class PasswordCheckListener implements MaterialDialog.SingleButtonCallback {

    final Context context;

    PasswordCheckListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        String s = dialog.getInputEditText().getText().toString();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showToast(context,"请输入");
            return;
        }
        if (!s.equals("1010")) {
            ToastUtils.showToast(context,"请输入正确密码！");
            return;
        }
        SmoothMoveMapActivity.goTo(context);
        // The dialog is dismissed only after a match, so the user can retry in the same dialog.
        dialog.dismiss();
    }
}
