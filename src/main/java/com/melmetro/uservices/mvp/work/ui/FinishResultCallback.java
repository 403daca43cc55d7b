/*
 * Handles the server reply to a finish submission. On success it marks the work locally, opens the
 * evaluation screen, opens the assign screen unless told not to, posts CODE_20190108 on EventBus
 * and closes the activity. On failure it only shows the returned data as a toast.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.partworkbench.view.pay.EvalActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class FinishResultCallback implements RequestQueue.DataCallback {
    final FinishActivity activity;
    /**
     * When false, success also opens WorkAssignActivity for this work with mode 3.
     */
    final boolean goAssign;

    FinishResultCallback(FinishActivity activity, boolean goAssign) {
        this.activity = activity;
        this.goAssign = goAssign;
    }

    @Override
    public void onResult(boolean success, Object data) {
        if (success) {
            ToastUtils.showToast(this.activity.mContext, "提交成功！");
            // The local database record is updated before any new screen is opened.
            WorkDbHelper.updateWork(this.activity.work_id);
            EvalActivity.goTo(this.activity.mActivity, this.activity.work_id);
            if (!this.goAssign) {
                // This runs after EvalActivity.goTo, so the assign screen is started second.
                WorkAssignActivity.goTo(this.activity.mContext, this.activity.work_id, 3);
            }
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190108));
            this.activity.finish();
            return;
        }
        // The failure payload is shown as text; a null payload shows "null".
        ToastUtils.showToast(this.activity.mContext, String.valueOf(data));
    }
}
