/*
 * Handles the result of saving the user's info. On failure it toasts the message and keeps the
 * screen open; on success it confirms, updates the cached user name, posts an event and closes the
 * activity.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class MeInfoSaveCallback implements RequestQueue.DataCallback {
    final MeInfoActivity activity;
    MeInfoSaveCallback(MeInfoActivity activity){
        this.activity=activity;
    }
    @Override
    public void onResult(boolean success, Object obj) {
        if (!success) {
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
            return;
        }
        ToastUtils.showToast(activity.mContext, "保存成功！");
        // The name is read from activity.model, so the model must hold the edited name before the
        // save request is made.
        SoftApplication.instance.getUserInfo().setName(activity.model.getString("name"));
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190628));
        activity.finish();
    }
}
