/*
 * On success, writes the response as JSON text into the first created view, paired with the first
 * model, and redraws the list. On failure, shows the body text as a toast.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

/**
 * 数据回调：把返回的数据填入第一个视图。
 */
class ChargeAddEditDataCallback implements RequestQueue.DataCallback {
    final ChargeAddEditActivity owner;
    ChargeAddEditDataCallback(ChargeAddEditActivity owner) { this.owner = owner; }
    @Override
    public void onResult(boolean isOk, Object body) {
        if (isOk) {
            // Needs at least one created view and one model, and only index 0 is refreshed.
            owner.adapter.getCreatedViews().get(0).setDatas(owner.adapter.getModels().get(0), com.alibaba.fastjson.JSON.toJSONString(body));
            owner.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(owner.mContext, String.valueOf(body));
        }
    }
}
