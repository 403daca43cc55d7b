/*
 * Handles the server reply to a save from SaleReturnEditProductActivity: on success it posts
 * CODE_2020030601 on the default EventBus and then closes the activity, and on failure it shows
 * the reply as a toast and keeps the screen open.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ProductSaleReturnEditCallback implements RequestQueue.DataCallback {

    final SaleReturnEditProductActivity activity;

    ProductSaleReturnEditCallback(SaleReturnEditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object object) {
        if (success) {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020030601, ""));
            activity.finish();
        } else {
            // A null failure payload is shown as the text "null" instead of throwing.
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }

}
