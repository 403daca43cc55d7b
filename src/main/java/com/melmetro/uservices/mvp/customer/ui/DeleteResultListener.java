/*
 * Handles the response to the fragment's delete request. On success it shows a toast and then,
 * depending on the tab's key name, either posts an EventBus refresh event or reloads the list; on
 * failure it shows the returned object as text.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除结果回调监听器
 */
class DeleteResultListener implements RequestQueue.DataCallback {
    final CustomerListFragment owner;

    DeleteResultListener(CustomerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResult(boolean isSuccess, Object object) {
        if (isSuccess) {
            ToastUtils.showToast(owner.mContext, "删除成功！");
            // Key names not listed here get only the success toast, with no refresh event.
            switch (owner.tabItem.getKeyName()) {
                case "materiel":
                case "product_list":
                case "charges":
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019042401));
                    break;
                case "product":
                    // The product and address tabs share one request code and differ only in the
                    // second argument, 1006 versus 1003.
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190302, 1006));
                    break;
                case "address":
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190302, 1003));
                    break;
                case "customerAddressList":
                    // The customer address list reloads from scratch only when isGoBack is set,
                    // the mode in which ItemRouteListener returns the picked row to the caller.
                    if (owner.isGoBack) {
                        owner.loadData(true);
                    }
                    break;
            }
        } else {
            // String.valueOf turns a null payload into the text "null" instead of throwing.
            ToastUtils.showToast(owner.mContext, String.valueOf(object));
        }
    }
}
