/*
 * Handles the result of the edit base activity's save request. On success it posts an EventMessage
 * keyed CODE_2019122501 with an empty payload on the default EventBus, then finishes the activity.
 * On failure it shows the returned data as a toast and keeps the activity open.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class BaseEditSaveCallback implements RequestQueue.DataCallback {
    final PurchaseReturnEditBaseActivity activity;

    BaseEditSaveCallback(PurchaseReturnEditBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object data) {
        if (success) {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019122501, ""));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
