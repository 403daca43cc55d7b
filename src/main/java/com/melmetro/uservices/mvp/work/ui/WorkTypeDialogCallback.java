/*
 * List-dialog callback for WorkAssignActivity that closes the dialog and shows the
 * defaultTypeValue entry at the tapped index in bgm_value_tx3. The array therefore needs at least
 * as many entries as the dialog lists.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class WorkTypeDialogCallback implements MaterialDialog.ListCallback {

    final WorkAssignActivity activity;
    final String[] defaultTypeValue;

    WorkTypeDialogCallback(WorkAssignActivity activity, String[] defaultTypeValue) {
        this.activity = activity;
        this.defaultTypeValue = defaultTypeValue;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {
        dialog.dismiss();
        activity.bgm_value_tx3.setText(defaultTypeValue[which]);
    }
};
