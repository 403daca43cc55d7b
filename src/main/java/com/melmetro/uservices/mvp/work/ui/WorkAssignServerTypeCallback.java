/*
 * Handles the service-type list request for the assignment screen. A failed call shows the payload
 * as a toast. A successful one stores the parsed ServerTypeModel list on the activity and opens
 * the type dialog with the serverType given at construction.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.mvp.work.model.ServerTypeModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;
import com.alibaba.fastjson.JSON;

class WorkAssignServerTypeCallback implements RequestQueue.DataCallback {
    final WorkAssignActivity workAssignActivity;
    final String serverType;

    WorkAssignServerTypeCallback(WorkAssignActivity workAssignActivity, String serverType) {
        this.workAssignActivity = workAssignActivity;
        this.serverType = serverType;
    }

    @Override
    public void onResult(boolean b, Object o) {
        if (!b) {
            ToastUtils.showToast(workAssignActivity.mActivity, String.valueOf(o));
            return;
        }

        // The payload is serialised and parsed again to get typed models; a null result shows "no
        // data" and skips the dialog.
        workAssignActivity.serverTypeModels = JSON.parseArray(JSON.toJSONString(o), ServerTypeModel.class);
        if (workAssignActivity.serverTypeModels == null) {
            ToastUtils.showToast(workAssignActivity.mActivity, "无数据！");
            return;
        }
        workAssignActivity.showServerTypeDialog(serverType);
    }
}
