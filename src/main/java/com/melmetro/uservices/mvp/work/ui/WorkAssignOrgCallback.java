/*
 * Applies the loaded data to WorkAssignActivity. On failure it only toasts. On success it turns
 * the result into a fastjson object and copies a non-empty "list" into activity.orgModels before
 * calling initTecData. It then copies the plan time, when present, and the server type into
 * activity.areoObj and the text views.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.util.ToastUtils;

class WorkAssignOrgCallback implements RequestQueue.DataCallback {

    final WorkAssignActivity activity;

    WorkAssignOrgCallback(WorkAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object object) {
        if (!isSuccess) {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
            return;
        }
        com.alibaba.fastjson.JSONObject sourceData = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object));
        com.alibaba.fastjson.JSONArray orgData = sourceData.getJSONArray("list");
        // A null or empty list leaves the earlier orgModels in place and skips initTecData.
        if (orgData != null && orgData.size() > 0) {
            activity.orgModels = com.alibaba.fastjson.JSON.parseArray(orgData.toJSONString(), OrgModel.class);
            activity.initTecData();
        }

        // The plan time fields are copied only when the "plan_time" key is present. Otherwise any
        // earlier values in areoObj stay.
        if (sourceData.containsKey("plan_time")){//计划时间
            activity.areoObj.put("plan_time_type",sourceData.getString("plan_time_type"));
            activity.areoObj.put("plan_time",sourceData.getString("plan_time"));
            activity.bgm_value_tx.setText(sourceData.getString("plan_time_str"));
        }

        //类型
        activity.areoObj.put("server_type",sourceData.getString("server_type"));
        // The server type is always written. A missing key puts null into areoObj and shows empty
        // text.
        activity.areoObj.put("server_type_id",sourceData.getString("server_type_id"));

        activity.bgm_value_type_tx.setText(sourceData.getString("server_type"));
    }
}
