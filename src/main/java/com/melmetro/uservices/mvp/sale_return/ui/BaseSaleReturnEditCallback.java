/*
 * Handles the server reply to a save from SaleReturnEditBaseActivity: on success it posts
 * CODE_2019122501 on the default EventBus and then closes the activity, and on failure it shows
 * the reply as a toast and leaves the screen open.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class BaseSaleReturnEditCallback implements RequestQueue.DataCallback {

    final SaleReturnEditBaseActivity activity;

    BaseSaleReturnEditCallback(SaleReturnEditBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object object) {
        if (success) {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019122501, ""));
            activity.finish();
        } else {
            // String.valueOf turns a null failure payload into the text "null" instead of
            // throwing.
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }

}
