/*
 * Applies a service type picked from a dialog: it shows the chosen label and records that type's
 * id and title in the activity's areoObj. The same position indexes both chooseDatas and
 * serverTypeModels, so the two lists must stay aligned item for item.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ServerTypeSelectListener implements MaterialDialog.ListCallback {

    final WorkAssignActivity activity;

    ServerTypeSelectListener(WorkAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        activity.bgm_value_type_tx.setText(activity.chooseDatas.get(position));
        activity.areoObj.put("server_type_id", activity.serverTypeModels.get(position).getId());
        activity.areoObj.put("server_type", activity.serverTypeModels.get(position).getTitle());
    }
}
