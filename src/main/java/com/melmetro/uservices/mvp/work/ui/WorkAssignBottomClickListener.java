/*
 * Bottom-bar handler for the assignment screen. The "submitWorkNextSave" key calls submitNextData
 * when the activity's assignType is 3 and submitData for any other type; other keys do nothing.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class  WorkAssignBottomClickListener implements BFMBottomView.clickListener {
    final WorkAssignActivity workAssignActivity;

    WorkAssignBottomClickListener(WorkAssignActivity workAssignActivity) {
        this.workAssignActivity = workAssignActivity;
    }

    @Override
    public void click(String key) {
        switch (key) {
            case "submitWorkNextSave":
                if(workAssignActivity.assignType == 3){
                    workAssignActivity.submitNextData();
                } else {
                    workAssignActivity.submitData();
                }
                break;
        }
    }
}
