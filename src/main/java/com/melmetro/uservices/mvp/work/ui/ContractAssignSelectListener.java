/*
 * Submits the work form once an assignee is picked from the list dialog. It passes the stored form
 * JSON and type together with the id of the chosen assignee.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;

/***
 * 描述: 合同指派选择列表监听
 ***/
class ContractAssignSelectListener implements MaterialDialog.ListCallback {

    final WorkAddActivity activity;
    final JSONObject jsonObject;
    final int type;

    ContractAssignSelectListener(WorkAddActivity activity, JSONObject jsonObject, int type) {
        this.activity = activity;
        this.jsonObject = jsonObject;
        this.type = type;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // The position indexes activity.assignModels, so the dialog rows must be listed in the
        // same order as that list.
        activity.submitData(jsonObject, type, activity.assignModels.get(position).getId());
    }
}
