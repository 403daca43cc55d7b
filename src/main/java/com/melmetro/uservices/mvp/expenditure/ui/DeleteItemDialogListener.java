/*
 * Positive-button callback for the add fragment's delete dialog. It removes the item at the stored
 * position, redraws the list and recomputes the shown total.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 删除项对话框的监听器。
 */
class DeleteItemDialogListener implements MaterialDialog.SingleButtonCallback {
    final int position;
    final ExpenditureAddFragment owner;

    DeleteItemDialogListener(ExpenditureAddFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        owner.items.remove(position);
        owner.recyclerView.setVisibility(View.VISIBLE);
        owner.adapter.setDatas(owner.items);
        owner.adapter.notifyDataSetChanged();
        // Passing the remaining items recomputes the sum. After the last item is removed the
        // string is "[]", so applyChargePrices shows the add button instead of a sum.
        owner.applyChargePrices(owner.items.toJSONString());
        dialog.dismiss();
    }
}
