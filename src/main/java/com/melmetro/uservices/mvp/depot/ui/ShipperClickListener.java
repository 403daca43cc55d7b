/*
 * A bottom-bar click listener for the shipper list. It opens the shipper form in add mode.
 */
package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

/**
 * 提货人列表点击监听
 */
class ShipperClickListener implements BFMBottomView.clickListener {

    final ShipperListActivity activity;

    ShipperClickListener(ShipperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String view) {
        // Only the "addShipper" button is handled. It passes null JSON, so the form starts empty
        // and submits as an add.
        if (view.equals("addShipper")) {
            ShipperAddActivity.goTo(activity.mActivity, "添加提货人",null,
                    "config_depot_out_add_shipper",
                    "config_depot_out_add_shipper_bottom");
        }
    }
}
