/*
 * After a successful basic-edit submit, posts an EventMessage with CODE_2020010802 and value "0"
 * so that subscribers can react, then closes the activity. A failure shows the error as a toast
 * instead.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ExpenditureAddEditBasicSubmitCallback implements RequestQueue.DataCallback {


    final ExpenditureAddEditBasicActivity activity;

    ExpenditureAddEditBasicSubmitCallback(ExpenditureAddEditBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object obj) {
        if (success) {
            // The value "0" marks this submit path. The other edit submit callback posts the same
            // code with "1".
            EventBus.getDefault().post(  EventMessage.create(RequestCodes.CODE_2020010802, "0"));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
        }
    }
}
