/*
 * List-dialog callback that marks the chosen OrgModel as the user's own, moves it to the front of
 * the activity's list, then calls goBack.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.mvp.work.model.OrgModel;

class OrgLeadSelectListener implements com.afollestad.materialdialogs.MaterialDialog.ListCallback {
    final OrganizationActivity activity;

    OrgLeadSelectListener(OrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        OrgModel selectModel = activity.getOrgModels.get(position);
        selectModel.setIs_self(1);
        // The entry is inserted before the old one is removed, which has shifted to position + 1:
        // picking index 2 of [A,B,C] gives [C,A,B,C], then [C,A,B].
        activity.getOrgModels.add(0, selectModel);
        activity.getOrgModels.remove(position + 1);
        activity.goBack();
    }

}
