/*
 * Positive-button callback of the delete confirmation: it removes the row at the position captured
 * when the dialog was built, then refreshes the fragment's list and total before dismissing.
 */
package com.melmetro.uservices.mvp.cost_income;

import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ConfirmDeleteListener implements MaterialDialog.SingleButtonCallback {
    final  CostIncomeAddFragment outer;
    final  int position;

    ConfirmDeleteListener(CostIncomeAddFragment outer,int position){
        this.outer=outer;
        this.position=position;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        outer.detailList.remove(position);
        outer.recyclerView.setVisibility(View.VISIBLE);
        outer.adapter.setDatas(outer.detailList);
        outer.adapter.notifyDataSetChanged();
        // Recomputes the total from the shortened list; when the list becomes empty, the charge
        // summary is hidden and the add button is shown.
        outer.updateTotal(outer.detailList.toJSONString());
        dialog.dismiss();
    }
}
