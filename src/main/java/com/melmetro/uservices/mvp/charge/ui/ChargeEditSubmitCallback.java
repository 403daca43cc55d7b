/*
 * Handles the submit response of ChargeEditBasicActivity. On success it posts an EventMessage with
 * CODE_2020011001 and value "0" on the default EventBus, then finishes the activity. On failure it
 * toasts the response object and keeps the activity open.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

class ChargeEditSubmitCallback implements RequestQueue.DataCallback {

    final ChargeEditBasicActivity activity;

    ChargeEditSubmitCallback(ChargeEditBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020011001, "0"));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
