/*
 * Returns the chosen organization to the calling screen. The model is serialized to JSON under the
 * "data" extra, result code 1002 is set, and the search activity finishes; the caller must match
 * 1002 to read it.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Intent;

import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.ui.work.adapter.OrgAdapter;

class OrgSearchSelectListener implements OrgAdapter.OrgItemListener {

    final OrganizationSeacherActivity activity;

    OrgSearchSelectListener(OrganizationSeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrgSelected(OrgModel model, int position) {

        String data = com.alibaba.fastjson.JSON.toJSONString(model);

        Intent intent = new Intent();
        intent.putExtra("data", data);
        activity.setResult(1002, intent);
        activity.finish();
    }
}
