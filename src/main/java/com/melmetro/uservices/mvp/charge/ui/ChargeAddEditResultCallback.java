/*
 * Handles the result of a save. Success posts CODE_2020011001 with "1" so subscribers can refresh,
 * then closes the page. Failure keeps the page open and shows the body text as a toast.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 保存回调：成功后通知刷新并关闭页面。
 */
class ChargeAddEditResultCallback implements RequestQueue.DataCallback {
    final ChargeAddEditActivity owner;
    ChargeAddEditResultCallback(ChargeAddEditActivity owner) { this.owner = owner; }
    @Override
    public void onResult(boolean isOk, Object body) {
        if (isOk) {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020011001,"1"));
            owner.finish();
        } else {
            ToastUtils.showToast(owner.mContext, String.valueOf(body));
        }
    }
}
