/*
 * Request callback for the organization list: a successful payload becomes OrgModel objects in the
 * activity's orgModels before initListView runs, and a failed one is shown as a toast.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class OrgListCallback implements RequestQueue.DataCallback {
    final OrganizationActivity activity;

    OrgListCallback(OrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean can, Object back) {

        if (can) {
            String msg = JSON.toJSONString(back);
            // Assigned before initListView is called, so the list is built from this response.
            activity.orgModels = JSON.parseArray(msg, OrgModel.class);
            activity.initListView();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(back));
        }
    }

}
