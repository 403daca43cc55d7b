/*
 * Handles the reply to a contract submit. On success it shows a toast, then either closes the
 * screen for an existing contract or opens the info screen for a newly created one; on failure it
 * shows the reply as a toast and stays open.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.text.TextUtils;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("Duplicates")
class ContractSubmitResultCallback implements RequestQueue.DataCallback{

    final ContractAddActivity activity;


    ContractSubmitResultCallback(ContractAddActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk)  {
            ToastUtils.showToast(activity.mContext, "提交成功！");

            // A non-empty contractUuid marks an existing contract; CODE_2019042401 is posted on
            // EventBus before the screen closes.
            if (!TextUtils.isEmpty(activity.contractUuid)) {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019042401));
                activity.finish();
            } else {
                // For a new contract the uuid comes from the reply; when it is empty the activity
                // still closes, without opening the info screen.
                String contract_uuid = JSON.parseObject(JSON.toJSONString(object)).getString("uuid");
                if (!TextUtils.isEmpty(contract_uuid)) {
                    CustomerInfoActivity.goTo(activity.mContext, contract_uuid, "config_contract_info_tab", "config_contract_info_bottom");
                }
                activity.finish();
            }

        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
