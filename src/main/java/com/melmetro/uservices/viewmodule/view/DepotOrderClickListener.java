/*
 * Click handler for an order number shown in a BFMTextView. It opens the depot detail screen for
 * transfer-in records and the purchase order detail screen for every other record, both for the
 * same orderId.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderInfoActivity;
import com.melmetro.uservices.util.StringUtils;

import com.alibaba.fastjson.JSONObject;

class DepotOrderClickListener implements View.OnClickListener{
    final BFMTextView view;
    final String text;
    final JSONObject extras;
    final String orderId;

    DepotOrderClickListener(BFMTextView view, String text, JSONObject extras, String orderId) {
        this.view = view;
        this.text = text;
        this.extras = extras;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        // Empty displayed text means there is nothing to open, so the click is ignored.
        if(TextUtils.isEmpty(text))return;
        // Only a depot_in_category value equal to the transfer-in label selects the depot screen;
        // a missing key or any other value falls through to the purchase order screen.
        if(extras.containsKey("depot_in_category") && StringUtils.isEqual("调拨入库",extras.getString("depot_in_category"))){
            DepotInfoActivity.goTo(view.getContext(), orderId, "config_depot_transfer_tab","config_depot_transfer_info_bottom");
        }else {
            PurchaseOrderInfoActivity.goTo(view.getContext(), orderId);
        }
    }
}
