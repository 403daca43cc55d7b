/*
 * Handles the home data response. On success it stores the payload as unreadCounts, has the
 * fragment apply the unread numbers and refreshes the top-item adapter; on failure it toasts the
 * payload.
 */
package com.melmetro.uservices.mvp.mainpage.view;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class HomeDataCallback implements RequestQueue.DataCallback {
    final NewHomeFragment banner;

    HomeDataCallback(NewHomeFragment newHomeFragment) {
        this.banner = newHomeFragment;
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        if (isOk) {
            banner.unreadCounts = JSON.parseObject(JSON.toJSONString(data));
            banner.applyUnreadMsgNum();
            // When the adapter does not exist yet, the refresh is skipped, but unreadCounts is
            // still stored.
            if (banner.adapter != null) {
                banner.adapter.setTopModels(banner.topModels);
                banner.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast(banner.mContext, String.valueOf(data));
        }
    }
}
