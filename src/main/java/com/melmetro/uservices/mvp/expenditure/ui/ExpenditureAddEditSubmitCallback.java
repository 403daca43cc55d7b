/*
 * After a successful add/edit save, posts CODE_2020010802 with value "1" on the event bus and
 * closes the activity. A failure shows the error as a toast.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ExpenditureAddEditSubmitCallback implements RequestQueue.DataCallback {

    final ExpenditureAddEditActivity activity;

    ExpenditureAddEditSubmitCallback(ExpenditureAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object obj) {
        if (success) {
            // Subscribers can tell this path from the basic-edit submit by the value, since that
            // submit posts the same code with "0".
            EventBus.getDefault().post(  EventMessage.create(RequestCodes.CODE_2020010802, "1"));

            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
        }
    }
}
