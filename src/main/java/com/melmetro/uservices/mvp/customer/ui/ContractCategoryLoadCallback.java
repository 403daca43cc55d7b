/*
 * Stores contract category data from a request reply into ContractAddActivity and then calls
 * initData on every path, including failure and a null parse result, so the activity goes on
 * loading either way.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ContractCategoryLoadCallback implements RequestQueue.DataCallback{

    final ContractAddActivity activity;


    ContractCategoryLoadCallback(ContractAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            JSONObject categoryResult = JSON.parseObject(JSON.toJSONString(object));
            if (categoryResult == null) {
                activity.initData();
                return;
            }

            activity.contractTypes = categoryResult.getJSONArray("contract_category");
            activity.payStores = categoryResult.getJSONArray("pay_store_arr");

            // A reply that has brands is kept whole as diyInfo after assign, contract_types and
            // contract_category are removed; without brands, diyInfo is left unchanged.
            if (categoryResult.containsKey("brands")) {
                categoryResult.remove("assign");
                categoryResult.remove("contract_types");
                categoryResult.remove("contract_category");
                activity.diyInfo = categoryResult;
            }

            activity.initData();

        } else {
            // initData runs before the toast so the screen still loads after an error.
            activity.initData();
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
