package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.e_2;

/**
 * Loads an existing contract's base info and splits out pic and remark into a separate JSON for
 * the "other" section.
 */
class ContractAddInfoCallback implements RequestQueue.DataCallback{

    final ContractAddActivity activity;

    ContractAddInfoCallback(ContractAddActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // The reply is serialized and reparsed to get an e_2 regardless of the object's
            // runtime type.
            e_2 result = a_2.c(a_2.e(object));
            activity.contractJson = result.s("base_info").a();
            e_2 o = new e_2();
            o.put("pic", result.s("base_info").get("pic"));
            o.put("remark", result.s("base_info").get("remark"));
            activity.otherJson = o.a();
            // Must run after contractJson and otherJson are set, since the view is built from
            // them.
            activity.initView();
        } else {
            ToastUtils2.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
