/*
 * Confirm-button callback for a sign-in dialog: the request model given at construction is passed,
 * with the activity, to the presenter's signIn, and then the dialog is closed.
 */
package com.melmetro.uservices.mvp.partsign.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.mvp.partsign.model.req.SignReqModel;

class SignConfirmListener implements MaterialDialog.SingleButtonCallback {

    final SignActivity activity;
    final SignReqModel model;

    SignConfirmListener(SignActivity activity, SignReqModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
        activity.presenter.signIn(activity.mActivity, model);
        dialog.dismiss();
    }
}
