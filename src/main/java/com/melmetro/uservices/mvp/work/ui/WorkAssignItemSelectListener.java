/*
 * List-dialog callback on the assignment screen. It closes the dialog, stores the tapped position
 * in chooseIndex and shows datas at that position in bgm_value_tx2, so position must index datas.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class WorkAssignItemSelectListener implements MaterialDialog.ListCallback {
    final WorkAssignActivity workAssignActivity;

    WorkAssignItemSelectListener(WorkAssignActivity workAssignActivity) {
        this.workAssignActivity = workAssignActivity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        dialog.dismiss();
        workAssignActivity.chooseIndex = position;
        workAssignActivity.bgm_value_tx2.setText(workAssignActivity.datas.get(position));
    }
}
