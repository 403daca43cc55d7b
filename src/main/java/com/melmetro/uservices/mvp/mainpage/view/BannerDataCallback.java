/*
 * Receives the banner list result. On success it parses the payload into BannerModel objects,
 * stores them on NewHomeFragment and rebuilds the banner; on failure it toasts the payload.
 */
package com.melmetro.uservices.mvp.mainpage.view;

import com.taobao.weex.utils.WXJsonUtils;
import com.melmetro.uservices.data.BannerModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import java.util.ArrayList;

import com.alibaba.fastjson.JSON;

class BannerDataCallback implements RequestQueue.DataCallback {
    final NewHomeFragment banner;

    BannerDataCallback(NewHomeFragment newHomeFragment) {
        this.banner = newHomeFragment;
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        if (isOk) {
            // Replaces the list rather than appending to it, and must be assigned before
            // initBanner reads it.
            banner.bannerModels = (ArrayList<BannerModel>) JSON.parseArray(WXJsonUtils.fromObjectToJSONString(data), BannerModel.class);
            banner.initBanner();
        } else {
            ToastUtils.showToast(banner.mContext, String.valueOf(data));
        }
    }
}
