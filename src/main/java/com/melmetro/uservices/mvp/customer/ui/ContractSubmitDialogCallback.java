/*
 * Dialog confirm callback that submits the contract by running the activity's checkData and
 * passing its result to submitContract with the fixed value 3 and two null arguments.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ContractSubmitDialogCallback implements MaterialDialog.SingleButtonCallback {

    final ContractAddActivity activity;

    ContractSubmitDialogCallback(ContractAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // 提交合同
        activity.submitContract(activity.checkData(), 3, null, null);
    }
}
