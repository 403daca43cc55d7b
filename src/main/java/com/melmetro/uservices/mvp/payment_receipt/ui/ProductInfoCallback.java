package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.socks.library.KLog;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.b_2;
import d.a.a.e_2;

class ProductInfoCallback implements RequestQueue.DataCallback {
    final PaymentReceiptAddActivity activity;

    ProductInfoCallback(PaymentReceiptAddActivity activity) {
        this.activity = activity;
    }

    /**
     * The residue amount is calculated before the array is stored and written back, so the base
     * and goods fragments both get the totalMoney that goes with this product list.
     */
    @Override
    public void onResult(boolean isSuccess, Object object) {
        if (isSuccess) {
            KLog.d(object.toString());
            e_2 info = a_2.c(a_2.e(object));
            b_2 productInfo = info.r("product_info");
            activity.calcResidueMoney(productInfo);
            activity.productArray = productInfo;
            info.put("product_info", activity.productArray);
            activity.baseFragment.updateInvoiceMoney(activity.totalMoney);
            activity.goodsFragment.setInfo(info);
            activity.goodsFragment.showCurrentReceipt(activity.totalMoney);
        } else {
            ToastUtils2.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
