/*
 * Handles the product delete reply for ProductListFramgent. On success it posts a sticky
 * EventMessage with the same request code that AddMarkSubmitCallback posts, then shows a toast; it
 * does not refresh or close anything itself. On failure it shows the returned object as text.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ProductListDeleteCallback implements RequestQueue.DataCallback{

    final ProductListFramgent productListFragment;

    ProductListDeleteCallback(ProductListFramgent productListFragment) {
        this.productListFragment = productListFragment;
    }

    @Override
    public void onResult(boolean result, Object obj) {
        if (result) {
            // 删除成功
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
            ToastUtils.showToast(productListFragment.mContext, "删除成功！");
        } else {
            // 删除出错
            ToastUtils.showToast(productListFragment.mContext, String.valueOf(obj));
        }
    }
}
