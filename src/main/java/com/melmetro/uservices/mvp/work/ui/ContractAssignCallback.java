/*
 * Loads the contract assignee list for the work-creation screen. On success the reply is
 * re-serialized and parsed into ContractAssignModel items stored on the activity, where
 * ContractAssignSelectListener later picks one by position. On failure the error text is shown and
 * the list is left as it was.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.customer.model.ContractAssignModel;
import com.melmetro.uservices.util.ToastUtils;
import com.alibaba.fastjson.JSON;

class ContractAssignCallback implements RequestQueue.DataCallback {

    final WorkAddActivity activity;

    ContractAssignCallback(WorkAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object data) {
        if (isSuccess) {
            // Round-tripping through a JSON string turns whatever object the queue returns into
            // typed models.
            String json = JSON.toJSONString(data);
            activity.assignModels = JSON.parseArray(json, ContractAssignModel.class);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
