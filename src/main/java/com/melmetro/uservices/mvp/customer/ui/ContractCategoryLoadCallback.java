package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.e_2;

/**
 * Loads contract categories and pay stores, then always continues to initData, even on failure or
 * an empty reply.
 */
class ContractCategoryLoadCallback implements RequestQueue.DataCallback{

    final ContractAddActivity activity;


    ContractCategoryLoadCallback(ContractAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            e_2 categoryResult = a_2.c(a_2.e(object));
            if (categoryResult == null) {
                activity.initData();
                return;
            }

            activity.contractTypes = categoryResult.r("contract_category");
            activity.payStores = categoryResult.r("pay_store_arr");

            // Only a reply with brands is kept as diyInfo, after dropping keys handled elsewhere;
            // the removals change the same object.
            if (categoryResult.containsKey("brands")) {
                categoryResult.remove("assign");
                categoryResult.remove("contract_types");
                categoryResult.remove("contract_category");
                activity.diyInfo = categoryResult;
            }

            activity.initData();

        } else {
            activity.initData();
            ToastUtils2.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
