/*
 * Fills the basic add/edit screen from a loaded response. On success the response is serialized to
 * JSON text and passed to the created views at positions 1, 3 and 2, each with its matching model.
 * On failure the error is shown as a toast.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ExpenditureAddEditBasicLoadCallback implements RequestQueue.DataCallback {
    final ExpenditureAddEditBasicActivity activity;

    ExpenditureAddEditBasicLoadCallback(ExpenditureAddEditBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object obj) {
        if (success) {
            String content = com.alibaba.fastjson.JSON.toJSONString(obj);
            // Requires the activity's adapter to have created at least four views before the
            // response arrives.
            activity.adapter.getCreatedViews().get(1).setDatas(activity.adapter.getModels().get(1), content);
            activity.adapter.getCreatedViews().get(3).setDatas(activity.adapter.getModels().get(3), content);
            activity.adapter.getCreatedViews().get(2).setDatas(activity.adapter.getModels().get(2), content);

        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
        }
    }

}
