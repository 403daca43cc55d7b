/*
 * Keeps the organization list of OrganizationActivity in step with its label view. Deleting or
 * removing a label drops the model at the same position and rebuilds the labels from the list that
 * is left.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

import com.melmetro.uservices.widget.stackLable.callback.LabelActionCallback;

class LabelRemoveListener implements LabelActionCallback {
    final OrganizationActivity activity;

    LabelRemoveListener(OrganizationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLabelDeleted(int position, View view, String label) {
        // This relies on label positions matching indexes in getOrgModels, and initLableData
        // rebuilds the labels so later positions line up again.
        this.activity.getOrgModels.remove(position);
        this.activity.initLableData();
    }

    @Override
    public void onLabelRemoved(int position, View view, String label) {
        this.activity.getOrgModels.remove(position);
        this.activity.initLableData();
    }
}
