/*
 * Handles the response to a sync download request. On failure it shows the result as a toast. On
 * success it passes the returned url and a date-range label to the activity's sync presenter.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.text.TextUtils;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class SyncDownloadCallback implements RequestQueue.DataCallback {

    final SyncWorkActivity activity;
    final String startDate;
    final String endDate;

    SyncDownloadCallback(SyncWorkActivity activity, String startDate, String endDate) {
        this.activity = activity;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (!success) {
            ToastUtils.showToast(activity.mContext, String.valueOf(result));
            return;
        }
        // Serializing and reparsing the result lets url be read whatever object type the result
        // is.
        String url = JSON.parseObject(JSON.toJSONString(result)).getString("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(activity.mContext, "下载文件路径为空！");
            return;
        }

        if (activity.syncPresenter == null)
            return;
        // An empty or null startDate keeps the fixed whole-range label; otherwise the label is
        // startDate, " 至 ", then endDate.
        String duration = "全部";
        if (!TextUtils.isEmpty(startDate))
            duration = startDate + " 至 " + endDate;
        activity.syncPresenter.downloadData(duration, url);
    }

}
