/*
 * Forwards the finish-tips dialog's completion to the activity held by its
 * FinishBottomClickListener, which then shows its save dialog.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.widget.WorkFinishTipsDialog;

class  SaveDialogCallback implements WorkFinishTipsDialog.WorkFinishCallback {
    final  FinishBottomClickListener parent;

    SaveDialogCallback(FinishBottomClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished() {
         parent.activity.showSaveDialog();
    }
}
