/*
 * Finishes a shipper save for ShipperAddActivity: on success it posts CODE_2019060402, also posts
 * CODE_20190605 when the activity has a depotUuid, then closes the activity. On failure it toasts
 * the returned object and leaves the screen open.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.text.TextUtils;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import org.greenrobot.eventbus.EventBus;

class ShipperAddCallback implements RequestQueue.DataCallback {
    final ShipperAddActivity activity;

    ShipperAddCallback(ShipperAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean b, Object obj) {
        if (b) {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019060402));
            if (!TextUtils.isEmpty(activity.depotUuid))
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190605));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
        }
    }
}
