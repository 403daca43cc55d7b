/*
 * Seeds a new sale-return draft from a load response. On success it copies the result into
 * activity.draftStore, stamps the current user and date, and moves the source record's identifiers
 * into the contract fields before calling initView. On failure it shows the error text as a toast.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.DateUtils;
import com.melmetro.uservices.util.ToastUtils;

class SaleReturnAddLoadCallback implements RequestQueue.DataCallback {

    final SaleReturnAddActivity activity;

    SaleReturnAddLoadCallback(SaleReturnAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // Serializing and then re-parsing turns whatever object the request returned into a
            // JSONObject that the activity can edit.
            activity.draftStore = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object));

            String currentUserName = SoftApplication.instance.getUserInfo().getName();
            activity.draftStore.put("mix_username", currentUserName);
            activity.draftStore.put("mix_user_id", SoftApplication.instance.getUserInfo().getId());
            activity.draftStore.put("mix_date", DateUtils.getCurrentDate());

            // 用关联单据的主题和uuid填充合同字段
            activity.draftStore.put("contract_theme", activity.draftStore.getString("relation_theme"));
            // The uuid has to be read here, before it is removed below, so the draft keeps the
            // source uuid only as contract_uuid.
            activity.draftStore.put("contract_uuid", activity.draftStore.getString("uuid"));
            activity.draftStore.remove("uuid");
            activity.initView();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
