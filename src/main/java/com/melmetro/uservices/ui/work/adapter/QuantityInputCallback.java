/*
 * Applies a confirmed quantity from ProductAdapter's dialog: the typed text is parsed as a number,
 * and only a value above zero is written into the row's num field and its quantity text before the
 * dialog is closed.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.ToastUtils;

class QuantityInputCallback implements MaterialDialog.SingleButtonCallback {
    final ProductAdapter adapter;
    final int index;
    final TextView quantityText;

    QuantityInputCallback(ProductAdapter adapter, int index, TextView quantityText) {
        this.adapter = adapter;
        this.index = index;
        this.quantityText = quantityText;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        String result = dialog.getInputEditText().getText().toString();
        // Empty input is ignored without any message.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // Zero or negative quantities, or a value that fails to parse, are refused with a toast
        // and the dialog stays open.
        double quantity;
        try {
            quantity = Double.parseDouble(result);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(adapter.context,"请输入正确的数量！");
            return;
        }
        if (quantity <= 0) {
            ToastUtils.showToast(adapter.context,"请输入正确的数量！");
            return;
        }
        // The text is stored as typed, not the parsed number, so 2.50 is kept as the string 2.50;
        // the view is set directly instead of through a notify.
        adapter.dataList.getJSONObject(index).put("num",result);
        quantityText.setText(result);
        dialog.dismiss();
    }
}
