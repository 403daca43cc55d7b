package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;
import d.a.a.a_2;
import d.a.a.b_2;
import d.a.a.e_2;

/**
 * Loads existing work info into WorkAddActivity and then builds its view from the parsed parts.
 */
class WorkAddInfoCallback implements RequestQueue.DataCallback {
    final WorkAddActivity activity;

    WorkAddInfoCallback(WorkAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object data) {
        if (!isSuccess) {
            ToastUtils2.showToast(activity.mContext, String.valueOf(data));
            return;
        }
        // Data is serialized and reparsed so any returned object shape becomes a JSON object.
        e_2 jso = a_2.c(a_2.e(data));
        e_2 base = jso.s("base_info");
        // Without base_info nothing is assigned and initView is never called.
        if (base == null) {
            return;
        }
        activity.jsonBaseObj = base.a();
        // pic and remark are split out of base_info into their own object; they also stay inside
        // jsonBaseObj.
        e_2 other = new e_2();
        other.put("pic", jso.s("base_info").get("pic"));
        other.put("remark", jso.s("base_info").get("remark"));
        activity.jsonOtherObj = other.a();
        b_2 array = jso.r("product_info");
        // A missing product_info leaves jsonGoodArray at its previous value.
        if (array != null) {
            activity.jsonGoodArray = array.a();
        }
        activity.initView();
    }
}
