/*
 * Confirm handler for the choose view's quantity dialog: reads the entered text, refuses
 * non-positive values when isNotNull is false, then shows the value on the view, posts it under
 * CODE_2019041601 and closes the dialog.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class PositiveQuantityConfirmListener implements MaterialDialog.SingleButtonCallback {

    final BFMChooseView bfmChooseView;

    PositiveQuantityConfirmListener(BFMChooseView bfmChooseView) {
        this.bfmChooseView = bfmChooseView;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        String inputNumber = dialog.getInputEditText().getText().toString();

        // Empty input is ignored without a toast, and the dialog stays open.
        if (TextUtils.isEmpty(inputNumber)) {
            return;
        }

        // When isNotNull is true any number is accepted, zero and negatives included; otherwise 0
        // and -1 are both refused while 0.5 passes.
        if (!bfmChooseView.isNotNull) {

            if (Double.parseDouble(inputNumber) <= 0) {
                ToastUtils.showToast(bfmChooseView.getContext(), "请输入正确的数量！");
                return;
            }
        }

        bfmChooseView.bgm_value_tx.setText(inputNumber);

        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041601, inputNumber));

        dialog.dismiss();
    }
}
