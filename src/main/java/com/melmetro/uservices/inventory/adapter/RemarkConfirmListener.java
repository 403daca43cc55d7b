/*
 * Reads the remark from the dialog's editor and submits it with the good's unchanged real_num, so
 * the submit callback takes its remark-only path.
 */
package com.melmetro.uservices.inventory.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.mvp.inventory.model.InventoryGoodModel;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.view.BFMEditText;

class RemarkConfirmListener implements MaterialDialog.SingleButtonCallback {
    final InventoryGoodsAdapter adapter;
    final BFMEditText remarkEdit;
    final InventoryGoodsAdapter.GoodViewHolder holder;
    final InventoryGoodModel goodModel;

    RemarkConfirmListener(InventoryGoodsAdapter adapter, BFMEditText remarkEdit, InventoryGoodsAdapter.GoodViewHolder holder, InventoryGoodModel goodModel) {
        this.adapter = adapter;
        this.remarkEdit = remarkEdit;
        this.holder = holder;
        this.goodModel = goodModel;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog,
                  @NonNull DialogAction which) {
        String s = String.valueOf(remarkEdit.getResult().getKeyValue());
        // An empty remark shows a toast and keeps the dialog open, because auto-dismiss is off.
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showToast(adapter.context, "请输入备注！");
            return;
        }
        adapter.submitInventory(holder, goodModel.getId(), goodModel, goodModel.getReal_num(), s);
        // The dialog closes only after submitInventory returns; the row text updates later, when
        // the callback reports success.
        dialog.dismiss();
    }
}
