/*
 * Returns the tapped shipper by posting its item string on EventBus under CODE_2019060401, then
 * closes ShipperListActivity, so the choice travels by event and not by activity result.
 */
package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.adapter.ShipperListAdapter;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import org.greenrobot.eventbus.EventBus;

class ShipperListCallback implements ShipperListAdapter.ShipperItemClickListener {
    final ShipperListActivity activity;

    ShipperListCallback(ShipperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String str, int pos) {
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019060401, str));
        activity.finish();
    }
}
