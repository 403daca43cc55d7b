/*
 * Turns the form configuration reply into a new ProgressInfoModel for ProgressDynamicActivity,
 * then builds the views and the bottom bar from it. Unlike ProgressInfoCallback, it starts from an
 * empty model that holds only the form group.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.mvp.work.model.ProgressInfoModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ProgressFormCallback implements RequestQueue.DataCallback {
    final ProgressDynamicActivity activity;

    ProgressFormCallback(ProgressDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, Object obj) {
        if (result) {
            // obj is serialized and parsed again, so whatever object or map the queue returns can
            // be bound to BFMViewModelGroup.
            JSONObject json = JSON.parseObject(JSON.toJSONString(obj));
            BFMViewModelGroup modelGroup = JSON.toJavaObject(json, BFMViewModelGroup.class);

            // When the group is null, progressInfoModel is left untouched and the user is asked to
            // retry.
            if (modelGroup == null) {
                ToastUtils.showToast(activity.mContext, "配置文件转换错误，请重试！");
                return;
            }

            activity.progressInfoModel = new ProgressInfoModel();
            activity.progressInfoModel.setForm_json(modelGroup);

            activity.initViewData();
            activity.initBottomView();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
        }
    }
}
