/*
 * Handles the reply to submitting a purchase return from PurchaseReturnAddActivity. On success it
 * shows a toast, opens the detail screen for the uuid in the reply with the detail tab and bottom
 * bar configs, and finishes the add screen. On failure it shows the reply as a toast and stays.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class SaveSuccessCallback implements RequestQueue.DataCallback{

        final PurchaseReturnAddActivity activity;

        SaveSuccessCallback(PurchaseReturnAddActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean isOk, Object object) {
            if (isOk) {
                ToastUtils.showToast(activity.mContext, "提交成功！");

                PurchaseReturnInfoActivity.goTo( activity.mContext, com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object)).getString("uuid"), "config_purchase_sales_return_details_tab", "config_purchase_sales_return_info_bottom");
                activity.finish();
            } else {
                ToastUtils.showToast(activity.mContext, String.valueOf(object));
            }
        }
    }
