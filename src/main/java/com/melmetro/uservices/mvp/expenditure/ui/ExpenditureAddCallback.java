/*
 * Handles the result of submitting a new expenditure. On success it shows a success toast, takes
 * the uuid from the response and opens the detail screen with the detail tab and bottom configs,
 * then closes the add activity. On failure it shows the error object as text.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ExpenditureAddCallback implements RequestQueue.DataCallback {

    final ExpenditureAddActivity activity;

    ExpenditureAddCallback(ExpenditureAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object obj) {
        if (success) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            // The response is serialized to JSON text and parsed again, so it can be read as a
            // JSONObject whatever type it arrives as.
            String uuid = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(obj)).getString("uuid");
            ExpenditureInfoActivity.goTo(activity.mContext ,uuid ,"" ,"config_expenditure_details_tab" ,"config_expenditure_details_bottom");
            activity.finish();

        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
        }
    }
}
