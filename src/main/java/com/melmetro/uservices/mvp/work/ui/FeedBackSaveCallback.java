/*
 * Handles the reply to a feedback submission in one of two modes, chosen by the activity's flag.
 * With flag 1 it is a plain online submit. In the other mode a failed request is stored locally
 * when the "submitFeedback" function state is 1, and the work record is then updated exactly as it
 * is after a success.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class FeedBackSaveCallback implements RequestQueue.DataCallback {
    final FeedBackActivity feedBackActivity;
    final DBNetReqModel request;

    FeedBackSaveCallback(FeedBackActivity feedBackActivity, DBNetReqModel request) {
        this.feedBackActivity = feedBackActivity;
        this.request = request;
    }

    @Override
    public void onResult(boolean b, Object o) {
        // The flag 1 path never touches the local database, and on success it posts
        // CODE_2019042401 with 2011 as a normal, non-sticky event.
        if (feedBackActivity.flag == 1) {
            if (b) {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019042401,2011));
                ToastUtils.showToast(feedBackActivity.mContext, "提交成功！");
                feedBackActivity.finish();
            } else {
                ToastUtils.showToast(feedBackActivity.mContext, String.valueOf(o));
            }
            return;
        }
        if (!b) {
            if (WorkDbHelper.getFunctionState("submitFeedback") != 1) {
                ToastUtils.showToast(feedBackActivity.mContext, String.valueOf(o));
                return;
            }
            // Only failed requests are stored here; a successful reply falls straight through to
            // updateWork.
            WorkDbHelper.saveNetReq(request);
        }
        WorkDbHelper.updateWork(feedBackActivity.uuid);
        ToastUtils.showToast(feedBackActivity.mContext, "提交成功！");
        feedBackActivity.finish();
    }
}
