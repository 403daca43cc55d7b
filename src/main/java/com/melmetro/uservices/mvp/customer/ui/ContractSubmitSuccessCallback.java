/*
 * Closes ContractAddActivity after a successful submit, first showing a toast and posting
 * CODE_2019042401 with the value 2001. A failed reply is shown as a toast and the screen stays
 * open.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ContractSubmitSuccessCallback implements RequestQueue.DataCallback{

    final ContractAddActivity activity;

    ContractSubmitSuccessCallback(ContractAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019042401, 2001));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
