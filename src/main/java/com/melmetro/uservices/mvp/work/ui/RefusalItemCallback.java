/*
 * Rejects the work with the reason the user picked from a list dialog.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class RefusalItemCallback implements MaterialDialog.ListCallback {
    final WorkInfoActivity activity;

    RefusalItemCallback(WorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("uuid", this.activity.uuid);
        // The visible text of the chosen item is sent as the reason; position is ignored.
        data.put("reason_refusal", text);
        // The request goes through the activity's submitData under the "audit_fail" action,
        // together with the activity's uuid.
        this.activity.submitData(data, "audit_fail");
    }
}
