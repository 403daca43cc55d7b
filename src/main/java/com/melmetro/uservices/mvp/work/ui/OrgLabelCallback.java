/*
 * Handles the RequestQueue result for the organization labels: on success it turns the payload
 * into OrgModel objects on the activity and rebuilds the labels, and on failure it shows the
 * payload as a toast.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class OrgLabelCallback implements RequestQueue.DataCallback {
    final OrganizationActivity activity;

    OrgLabelCallback(OrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean can, Object back) {

        if (can) {
            // The untyped payload is turned back into JSON text so fastjson can bind it to a typed
            // OrgModel list.
            String msg = JSON.toJSONString(back);
            activity.getOrgModels = JSON.parseArray(msg, OrgModel.class);
            activity.initLableData();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(back));
        }
    }

}
