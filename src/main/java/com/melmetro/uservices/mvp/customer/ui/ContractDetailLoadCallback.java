package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.b_2;
import d.a.a.e_2;

/**
 * Same as the add-info load, plus the first charge entry and the product totals for editing a
 * contract.
 */
@SuppressWarnings("Duplicates")
class ContractDetailLoadCallback implements RequestQueue.DataCallback{

    final ContractAddActivity activity;


    ContractDetailLoadCallback(ContractAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            e_2 result = a_2.c(a_2.e(object));
            activity.contractJson = result.s("base_info").a();
            e_2 o = new e_2();
            o.put("pic", result.s("base_info").get("pic"));
            o.put("remark", result.s("base_info").get("remark"));
            activity.otherJson = o.a();

            b_2 payments = result.r("charge_info");
            // Only the first charge entry is kept; with none, paymentJson keeps its previous
            // value.
            if (payments != null && payments.size() > 0) {
                activity.paymentJson = payments.o(0).a();
            }

            e_2 productInfo = result.s("product_info");
            // Without product_info, minPrice, maxPrice and goodsJson keep their previous values.
            if (productInfo != null) {
                activity.minPrice = productInfo.m("total_amount");
                activity.maxPrice = productInfo.m("receivable_amount");
                activity.goodsJson = productInfo.r("goods").a();
            }

            // Runs last so the view sees every field filled above.
            activity.initView();
        } else {
            ToastUtils2.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
