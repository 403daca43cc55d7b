/*
 * Dialog callback: when the finish-tips dialog reports onFinished, it runs showSaveDialog on the
 * activity held by the given FinishBottomClickListener.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.widget.WorkFinishTipsDialog;

class FinishBackListener implements WorkFinishTipsDialog.WorkFinishCallback {
    final FinishBottomClickListener finishListener;

    FinishBackListener(FinishBottomClickListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onFinished() {
        finishListener.activity.showSaveDialog();
    }
}
