/*
 * Receives the reply to a data request for PurchaseReturnAddActivity. On success the reply is
 * turned into a fastjson object and stored in jsonData before initView builds the form. On failure
 * the reply's text is shown as a toast.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class AddActivityCallback implements RequestQueue.DataCallback{

        final PurchaseReturnAddActivity activity;

        AddActivityCallback(PurchaseReturnAddActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean isOk, Object object) {
            if (isOk) {
                activity.jsonData = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object));
                activity.initView();
            } else {
                ToastUtils.showToast(activity.mContext, String.valueOf(object));
            }
        }
    }
