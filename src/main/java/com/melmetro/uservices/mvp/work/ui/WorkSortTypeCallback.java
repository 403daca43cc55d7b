/*
 * Loads the service types for the sort screen into its type adapter. On success the types are
 * parsed and stored on the activity. The adapter is capped when more than 6 arrive, the current
 * AppConstants.serverType is marked selected, and the list is redrawn. A failure shows the error
 * text.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.work.model.ServerTypeModel;
import com.melmetro.uservices.util.ToastUtils;
import com.alibaba.fastjson.JSON;

class WorkSortTypeCallback implements RequestQueue.DataCallback {
    final WorkSortActivity activity;

    WorkSortTypeCallback(WorkSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object data) {
        if (isSuccess) {
            activity.serverTypeModels = JSON.parseArray(JSON.toJSONString(data), ServerTypeModel.class);
            // A null parse result shows a no-data toast and leaves the adapter untouched. An empty
            // list still goes on to the adapter.
            if (activity.serverTypeModels == null) {
                ToastUtils.showToast(activity.mContext, "无数据！");
                return;
            }
            // E.g. 8 types set the limit to 6 and show type_all_tx. 6 or fewer set -1 and hide it.
            if (activity.serverTypeModels.size() > 6) {
                activity.typeAdapter.setMaxNum(6);
                activity.type_all_tx.setVisibility(View.VISIBLE);
            } else {
                activity.typeAdapter.setMaxNum(-1);
                activity.type_all_tx.setVisibility(View.GONE);
            }
            activity.typeAdapter.setSelectedTitle(AppConstants.serverType);
            activity.typeAdapter.setTypes(activity.serverTypeModels);
            activity.typeAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
