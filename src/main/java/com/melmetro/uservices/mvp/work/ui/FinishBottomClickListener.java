/*
 * Turns the two finish actions from the bottom bar of FinishActivity into a confirmation dialog,
 * with each action getting its own pair of OK and callback listeners.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.widget.WorkFinishTipsDialog;

class FinishBottomClickListener implements BFMBottomView.clickListener {
    final FinishActivity activity;

    FinishBottomClickListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String action) {
        char c = '\uffff';
        // The hash code only narrows the choice; equals then confirms the exact string, so a
        // different action with the same hash still leaves c unset.
        switch (action.hashCode()) {
            case -1971347970:
                if (action.equals("submitFinishYue")) {
                    c = 0;
                    break;
                }
                break;
            case 30138984:
                if (action.equals("submitFinsh")) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                new WorkFinishTipsDialog(this.activity.mActivity).setOkClickListener(new SaveClickListener(this)).setCallback(new FinishBackListener(this)).show();
                return;
            case 1:
                // For "submitFinsh", pressing OK runs FinishSaveClickListener, which calls
                // save(true) on the activity.
                new WorkFinishTipsDialog(this.activity.mActivity).setOkClickListener(new FinishSaveClickListener(this)).setCallback(new SaveDialogCallback(this)).show();
                return;
            default:
                return;
        }
    }
}
