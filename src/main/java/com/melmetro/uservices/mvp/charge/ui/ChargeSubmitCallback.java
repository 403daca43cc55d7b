/*
 * Handles a submit result for ChargeListFragment. Success shows a fixed toast and posts
 * CODE_2020011001 with "1" so subscribers can refresh, and failure shows the body text as a toast.
 * The page stays open in both cases.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交回调：成功后提示并通知刷新。
 */
class ChargeSubmitCallback implements RequestQueue.DataCallback {
    final ChargeListFragment owner;
    ChargeSubmitCallback(ChargeListFragment owner) { this.owner = owner; }
    @Override
    public void onResult(boolean isOk, Object body) {
        if (isOk) {
            ToastUtils.showToast(owner.mContext, "提交成功！");
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020011001,"1"));
        } else {
            ToastUtils.showToast(owner.mContext, String.valueOf(body));
        }
    }
}
