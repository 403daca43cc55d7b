/*
 * Reports a tap on an organization row to the OrgAdapter's listener with the model and position
 * captured when the row was bound; without a listener the tap does nothing.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.work.model.OrgModel;

class OrgItemClickListener implements View.OnClickListener {
    final OrgAdapter adapter;
    final OrgModel model;
    final int position;

    OrgItemClickListener(OrgAdapter adapter, OrgModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onOrgSelected(model, position);
        }
    }
}
