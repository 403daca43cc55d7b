/*
 * Handles the result of a submit on the add page. On success it first shows a fixed toast. An
 * existing record, marked by a non-empty owner.uuid, then posts an event and closes. A new record
 * reads "uuid" from the response, opens CustomerInfoActivity for it and closes. On failure the
 * page stays open and the body text is toasted.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.text.TextUtils;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交回调：已有 uuid 时发通知并关闭，否则跳转到新建记录的详情。
 */
class ChargeAddResultCallback implements RequestQueue.DataCallback {
    final ChargeAddActivity owner;
    ChargeAddResultCallback(ChargeAddActivity owner) { this.owner = owner; }
    @Override
    public void onResult(boolean isOk, Object body) {
        if (isOk) {
            ToastUtils.showToast(owner.mContext, "提交成功！");
            // Example: owner.uuid "abc" posts CODE_2019042401 with 2003 and finishes without
            // opening the detail page.
            if (! TextUtils.isEmpty(owner.uuid)) {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019042401, 2003));
                owner.finish();
                return;
            }
            com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(body));
            String uuid = data.getString("uuid");
            // If the response has no uuid, the detail page is skipped, but the page still closes
            // below.
            if (!TextUtils.isEmpty(uuid))
                CustomerInfoActivity.goTo(owner.mContext, uuid, "config_contract_info_tab", "config_contract_info_bottom");
            owner.finish();
        } else {
            ToastUtils.showToast(owner.mContext, String.valueOf(body));
        }
    }
}
