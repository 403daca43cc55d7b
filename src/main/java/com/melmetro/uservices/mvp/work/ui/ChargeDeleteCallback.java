/*
 * Handles the server reply to deleting a charge item of a work order. On failure it either shows
 * the error text, or, when the local "delete" function state is 1, saves the request and continues
 * down the success path. Either way it then updates the stored work, shows a toast and posts a
 * sticky event whose code depends on that same state.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import org.greenrobot.eventbus.EventBus;

class ChargeDeleteCallback implements RequestQueue.DataCallback {

    final ChargeListFramgent fragment;
    final DBNetReqModel model;

    ChargeDeleteCallback(ChargeListFramgent fragment, DBNetReqModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onResult(boolean isSuccess, Object data) {
        if (!isSuccess) {
            // Unless the "delete" state is 1, a failure stops here after showing the error text.
            // With state 1 the failure is saved and falls through to the success steps below.
            if (WorkDbHelper.getFunctionState("delete") != 1) {
                ToastUtils.showToast(fragment.mContext, String.valueOf(data));
                return;
            }
            // Queues the request so it is sent again later.
            WorkDbHelper.saveNetReq(model);
        }
        // Reached on success, or on failure with state 1 once the request has been saved.
        WorkDbHelper.updateWork(fragment.work_no);
        ToastUtils.showToast(fragment.mActivity, "删除成功！");
        // The state is read again here. A success posts CODE_20190108 when the state is not 1 and
        // CODE_20190104 when it is. A saved failure posts CODE_20190104 as long as the state has
        // not changed between the two reads.
        if (WorkDbHelper.getFunctionState("delete") != 1) {
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
        } else {
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190104));
        }
    }
}
