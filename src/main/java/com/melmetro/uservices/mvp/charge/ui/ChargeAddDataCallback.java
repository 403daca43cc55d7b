/*
 * Fills the fragments of an add page with a loaded record. On success the body is turned into JSON
 * text and passed to baseFragment.updateDatas and to goodsFragment.setContractJson, and that same
 * text is also posted as CODE_2019111509. A null fragment is skipped. On failure the body's text
 * is shown as a toast.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 数据回调：把返回的数据填入已创建的页面。
 */
class ChargeAddDataCallback implements RequestQueue.DataCallback {
    final ChargeAddActivity owner;
    ChargeAddDataCallback(ChargeAddActivity owner) { this.owner = owner; }
    @Override
    public void onResult(boolean isOk, Object body) {
        if (isOk) {
            if (owner.baseFragment != null)
                owner.baseFragment.updateDatas(com.alibaba.fastjson.JSON.toJSONString(body));
            if (owner.goodsFragment != null) {
                owner.goodsFragment.setContractJson(com.alibaba.fastjson.JSON.toJSONString(body));
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019111509, com.alibaba.fastjson.JSON.toJSONString(body)));
            }
        } else {
            ToastUtils.showToast(owner.mContext, String.valueOf(body));
        }
    }
}
