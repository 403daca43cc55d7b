/*
 * Takes the server's answer to the work-order sync request. On success it reads the url field of
 * the returned data and starts the download with a readable range description. On failure or a
 * missing url it shows a toast instead.
 */
package com.melmetro.uservices.net.request;

import android.text.TextUtils;

import com.melmetro.uservices.util.ToastUtils;

/**
 * 同步文件下载地址返回
 */
class SyncRangeCallback implements RequestQueue.DataCallback {
    final SyncManager manager;
    final String startTime;
    final String endTime;
    SyncRangeCallback(SyncManager manager,String startTime,String endTime){
        this.manager=manager;
        this.startTime=startTime;
        this.endTime=endTime;
    }
    @Override
    public void onResult(boolean ok, Object object) {
        if (!ok) {
            ToastUtils.showToast(manager.activity, String.valueOf(object));
            return;
        }
        String url= com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object)).getString("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(manager.activity, "下载文件路径为空！");
            return;
        }
        // No start time means the whole history, so the description is 全部; otherwise the two times
        // are joined with " 至 ".
        String timeDesc="全部";
        if (!TextUtils.isEmpty(startTime)) {
            timeDesc=startTime+" 至 "+endTime;
        }
        manager.downloadData(timeDesc,url);
    }
}
