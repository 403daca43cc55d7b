/*
 * Spreads refreshed data across the add activity's fragments. On success the response, as JSON
 * text, is bound into the base fragment. The goods fragment receives the same text through
 * setExpenditureId, followed by a CODE_2019111509 event carrying it. Each fragment is skipped when
 * null, and a failure shows the error as a toast.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ExpenditureAddRefreshCallback implements RequestQueue.DataCallback{

    final ExpenditureAddActivity activity;

    ExpenditureAddRefreshCallback(ExpenditureAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object jsonData) {
        if (success){
            if (activity.baseFragment != null){
                activity.baseFragment.bindJson(com.alibaba.fastjson.JSON.toJSONString(jsonData));
            }
            if (activity.goodsFragment != null){
                // The whole response text is passed here, not a single id field taken from it.
                activity.goodsFragment.setExpenditureId(com.alibaba.fastjson.JSON.toJSONString(jsonData));
                EventBus.getDefault().post(  EventMessage.create(RequestCodes.CODE_2019111509, com.alibaba.fastjson.JSON.toJSONString(jsonData)));
            }

        }else {
            ToastUtils.showToast(activity.mContext, String.valueOf(jsonData));
        }
    }
}
