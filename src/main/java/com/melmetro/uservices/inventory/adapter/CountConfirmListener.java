/*
 * Handles the positive button of the count dialog. It reads the typed text, parses it as a double
 * and submits it through the adapter as the new counted quantity for the bound good.
 */
package com.melmetro.uservices.inventory.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.mvp.inventory.model.InventoryGoodModel;

class CountConfirmListener implements MaterialDialog.SingleButtonCallback {
    final InventoryGoodsAdapter adapter;
    final InventoryGoodsAdapter.GoodViewHolder holder;
    final InventoryGoodModel goodModel;

    CountConfirmListener(InventoryGoodsAdapter adapter, InventoryGoodsAdapter.GoodViewHolder holder, InventoryGoodModel goodModel) {
        this.adapter = adapter;
        this.holder = holder;
        this.goodModel = goodModel;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog,
                  @NonNull DialogAction which) {
        EditText editText = dialog.getInputEditText();
        String s = editText.getText().toString();
        // Empty input leaves the dialog open, because auto-dismiss is off and dismiss is only
        // reached past this check.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        dialog.dismiss();
        double real_num = Double.parseDouble(s);
        // A null remark makes the submit callback update the count rather than the remark.
        adapter.submitInventory(holder, goodModel.getId(), goodModel, real_num, null);
    }
}
