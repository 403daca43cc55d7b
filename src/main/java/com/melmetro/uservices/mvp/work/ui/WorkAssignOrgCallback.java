package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.util.ToastUtils2;

/**
 * Fills the assign screen from the org response. The technician list is rebuilt only when "list"
 * is non-empty, so an empty list keeps the earlier orgModels.
 */
class WorkAssignOrgCallback implements RequestQueue.DataCallback {

    final WorkAssignActivity activity;

    WorkAssignOrgCallback(WorkAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object object) {
        if (!isSuccess) {
            ToastUtils2.showToast(activity.mContext, String.valueOf(object));
            return;
        }
        d.a.a.e_2 sourceData = d.a.a.a_2.c(d.a.a.a_2.e(object));
        d.a.a.b_2 orgData = sourceData.r("list");
        if (orgData != null && orgData.size() > 0) {
            activity.orgModels = d.a.a.a_2.a(orgData.a(), OrgModel.class);
            activity.initTecData();
        }

        // Plan time values are copied only when "plan_time" is present. The server type fields
        // below are always written, even when they are absent from the response.
        if (sourceData.containsKey("plan_time")){//计划时间
            activity.areoObj.put("plan_time_type",sourceData.x("plan_time_type"));
            activity.areoObj.put("plan_time",sourceData.x("plan_time"));
            activity.bgm_value_tx.setText(sourceData.x("plan_time_str"));
        }

        //类型
        activity.areoObj.put("server_type",sourceData.x("server_type"));
        activity.areoObj.put("server_type_id",sourceData.x("server_type_id"));

        activity.bgm_value_type_tx.setText(sourceData.x("server_type"));
    }
}
