/*
 * Loads an existing progress record into ProgressDynamicActivity. The reply is converted to
 * ProgressInfoModel, stored on the activity, and used to build the views and the bottom bar. A
 * failed request only shows the returned message.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.mvp.work.model.ProgressInfoModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 加载进度详情回调
 */
class ProgressInfoCallback implements RequestQueue.DataCallback {
    final ProgressDynamicActivity activity;

    ProgressInfoCallback(ProgressDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, Object obj) {
        if (result) {
            JSONObject resultJo = JSON.parseObject(JSON.toJSONString(obj));
            activity.progressInfoModel = JSON.toJavaObject(resultJo, ProgressInfoModel.class);
            // A null conversion returns without a toast and leaves progressInfoModel null, so no
            // views are built.
            if (activity.progressInfoModel == null) {
                return;
            }
            activity.initViewData();
            activity.initBottomView();
        } else {
            // 加载失败
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
        }
    }
}
