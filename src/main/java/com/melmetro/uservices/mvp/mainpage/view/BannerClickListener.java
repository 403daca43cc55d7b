/*
 * Handles taps on the home banner carousel by looking up the tapped BannerModel in the owning
 * NewHomeFragment's bannerModels list and opening the matching screen. Type "0" banners open their
 * url in a web view. Any other banner is dispatched on its detail type to a customer, work, depot
 * or inventory screen, with the url value passed as the record key. The list is read at click
 * time, so it reflects whatever was last assigned to it, such as by BannerDataCallback.
 */
package com.melmetro.uservices.mvp.mainpage.view;

import android.content.Intent;

import com.melmetro.uservices.data.BannerModel;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.inventory.ui.InventoryInfoActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.webview.WebViewUrlActivity;

class BannerClickListener implements com.youth.banner.listener.OnBannerListener{
    final NewHomeFragment banner;

    BannerClickListener(NewHomeFragment newHomeFragment) {
        this.banner = newHomeFragment;
    }

    @Override
    public void OnBannerClick(int position) {
        // With 3 models, positions 0 to 2 go on, and 3 or more return here instead of throwing
        // from get.
        if (position >= banner.bannerModels.size()) {
            return;
        }
        BannerModel bm = banner.bannerModels.get(position);
        // Returns even when the url is empty, so a web banner never reaches the detail dispatch
        // below.
        if (StringUtils.isEqual("0", bm.getType())) {//网页跳转
            if (!StringUtils.isEmpty(bm.getUrl())) {
                WebViewUrlActivity.goTo(banner.mContext, bm.getUrl());
            }
            return;
        }
        // Detail types not listed below do nothing.
        switch (bm.getDetailsType()) {
            case "0"://客户
                CustomerInfoActivity.goTo(banner.mContext,bm.getUrl(), "config_customer_info_base", "config_customer_info_bottom");
                break;
            case "1":
                CustomerInfoActivity.goToTab(banner.mContext, 0, bm.getUrl());
                break;
            case "2"://工作
                // This is the only case started through the fragment's own startActivity, with the
                // url value sent as the "uuid" extra.
                Intent intent = new Intent(banner.mContext, WorkInfoActivity.class);
                intent.putExtra("uuid", bm.getUrl());
                banner.startActivity(intent);
                break;
            case "3"://出库
                // Cases "3" to "5" open the same activity and differ only in the pair of config
                // key strings.
                DepotInfoActivity.goTo(banner.mContext,bm.getUrl(), "config_depot_out_tab", "config_depot_out_info_bottom");
                break;
            case "4"://入库
                DepotInfoActivity.goTo(banner.mContext,bm.getUrl(), "config_depot_in_tab", "config_depot_in_info_bottom");
                break;
            case "5"://调拨
                DepotInfoActivity.goTo(banner.mContext,bm.getUrl(), "config_depot_transfer_tab", "config_depot_transfer_info_bottom");
                break;
            case "6"://盘点
                InventoryInfoActivity.goTo(banner.mContext, bm.getUrl(), "config_inventory_info_tab", "config_inventory_info_bottom");
                break;
        }
    }
}
