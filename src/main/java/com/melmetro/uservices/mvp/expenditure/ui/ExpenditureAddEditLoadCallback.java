/*
 * On a successful load, passes the response as JSON text to the first created view with the first
 * model and refreshes the adapter. On failure it shows the error as a toast.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ExpenditureAddEditLoadCallback implements RequestQueue.DataCallback {
    final ExpenditureAddEditActivity activity;

    ExpenditureAddEditLoadCallback(ExpenditureAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object obj) {
        if (success) {
            String content = com.alibaba.fastjson.JSON.toJSONString(obj);
            // Needs at least one created view to exist before the response arrives.
            activity.adapter.getCreatedViews().get(0).setDatas(activity.adapter.getModels().get(0), content);
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
        }
    }

}
