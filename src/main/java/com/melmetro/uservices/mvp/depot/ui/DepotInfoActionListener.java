/*
 * Dialog button callback that submits an audit of the kind fixed at construction, passing null for
 * both further arguments of submitAudit.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DepotInfoActionListener implements MaterialDialog.SingleButtonCallback {

    final DepotInfoActivity activity;
    final int auditType;

    DepotInfoActionListener(DepotInfoActivity activity, int auditType) {
        this.activity = activity;
        this.auditType = auditType;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        activity.submitAudit(auditType, null, null);
    }
}
