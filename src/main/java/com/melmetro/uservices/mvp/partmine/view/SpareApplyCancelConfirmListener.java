/*
 * Confirm callback for cancelling one spare-apply record. orderCode is captured when the dialog is
 * built, and on confirm the fragment's presenter cancels that record using the fragment's
 * applyType.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SpareApplyCancelConfirmListener implements MaterialDialog.SingleButtonCallback {

    final SpareApplyItemListener parent;
    final String orderCode;

    SpareApplyCancelConfirmListener(SpareApplyItemListener parent, String orderCode) {
        this.parent = parent;
        this.orderCode = orderCode;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        parent.fragment.presenter.cancelApply(parent.fragment.mContext, orderCode, parent.fragment.applyType);
    }
}
