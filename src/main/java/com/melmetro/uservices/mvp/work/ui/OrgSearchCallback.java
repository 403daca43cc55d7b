/*
 * Handles the organization search response.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class OrgSearchCallback implements RequestQueue.DataCallback {

    final OrganizationSeacherActivity activity;

    OrgSearchCallback(OrganizationSeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // The response object is written back to JSON and parsed again, which turns it into a
            // typed OrgModel list.
            String res = com.alibaba.fastjson.JSON.toJSONString(object);
            activity.orgModels = com.alibaba.fastjson.JSON.parseArray(res, OrgModel.class);
            // With no results, a toast asks for another keyword and initListView is skipped, so
            // the list shown before stays.
            if (activity.orgModels == null || activity.orgModels.size() == 0) {
                ToastUtils.showToast(activity.mContext, "未搜索到数据，请换个关键字重试！");
                return;
            }
            activity.initListView();

        } else {
            // On failure, the object is shown as the error text.
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
