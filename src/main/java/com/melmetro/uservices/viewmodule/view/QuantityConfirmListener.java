/*
 * Confirm handler for the choose view's quantity dialog that applies checks in order: sign
 * (depending on isNotNull and mType), then maxInputNum, then minInputNum. The first failing check
 * shows a toast and returns with the dialog still open; a passing value is shown, posted under
 * CODE_2019041601 and the dialog is dismissed.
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

class QuantityConfirmListener implements MaterialDialog.SingleButtonCallback {

    final BFMChooseView bfmChooseView;

    QuantityConfirmListener(BFMChooseView bfmChooseView) {
        this.bfmChooseView = bfmChooseView;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        String inputNumber = dialog.getInputEditText().getText().toString();

        // Empty input returns silently before any parsing.
        if (TextUtils.isEmpty(inputNumber)) {
            return;
        }

        // Negatives are refused when isNotNull is false; zero still passes this check and is only
        // caught by the mType 7 rule below.
        if (!bfmChooseView.isNotNull & Double.parseDouble(inputNumber) < 0) {
            ToastUtils.showToast(bfmChooseView.getContext(), "请输入正确的数量！");
            return;
        }

        if (!bfmChooseView.isNotNull && Double.parseDouble(inputNumber) <= 0 && bfmChooseView.mType == 7) {//如果mType = 7 必须输入大于0的正确数值
            ToastUtils.showToast(bfmChooseView.getContext(), "请输入正确的数量！");
            return;
        }

        // -999 means no maximum is set; with maxInputNum 5, an entry of 6 is refused and 5 passes.
        if (bfmChooseView.maxInputNum != -999) {//大于最大值
            if (Double.parseDouble(inputNumber) > bfmChooseView.maxInputNum) {
                ToastUtils.showToast(bfmChooseView.getContext(), "不能输入超过可用数量！");
                return;
            }
        }

        // The same -999 value switches off the minimum; with minInputNum 2, an entry of 1.5 is
        // refused and the toast names 2.
        if (bfmChooseView.minInputNum != -999) {//小于最小值
            if (Double.parseDouble(inputNumber) < bfmChooseView.minInputNum) {
                ToastUtils.showToast(bfmChooseView.getContext(), "不能小于" + bfmChooseView.minInputNum);
                return;
            }
        }

        bfmChooseView.bgm_value_tx.setText(inputNumber);

        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041601, inputNumber));

        dialog.dismiss();
    }
}
