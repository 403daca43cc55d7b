/*
 * Handles the action strings sent by BFMBottomView buttons on the inventory detail screen:
 * "denyInventory" and "finishInventory" both open DepotDenyActivity for the activity's uuid, with
 * codes 7 and 8 respectively, while "pauseInventory" shows a toast confirming the data was stored
 * and closes the activity; any other action is ignored.
 */
package com.melmetro.uservices.mvp.inventory.ui;

import com.melmetro.uservices.mvp.depot.ui.DepotDenyActivity;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class InventoryBottomClickListener implements BFMBottomView.clickListener {

    final InventoryInfoActivity activity;

    InventoryBottomClickListener(InventoryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String action) {
        switch (action) {
            case "denyInventory":
                DepotDenyActivity.goTo(activity.mContext, 7, activity.uuid, null);
                break;
            case "finishInventory":
                DepotDenyActivity.goTo(activity.mContext, 8, activity.uuid, null);
                break;
            case "pauseInventory":
                ToastUtils.showToast(activity.mContext, "暂存盘点数据成功！");
                activity.finish();
                break;
            default:
                break;
        }
    }
}
