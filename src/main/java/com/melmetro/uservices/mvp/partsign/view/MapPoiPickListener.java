/*
 * Forwards a tap on a row of the map's place list to SignMapActivity.moveToModel, which selects
 * that place and recentres the marker on it; the row position is not used.
 */
package com.melmetro.uservices.mvp.partsign.view;

import com.melmetro.uservices.mvp.partworkbench.model.SignMapModel;
import com.melmetro.uservices.workorder.adapter.SignMapAdapter;

class MapPoiPickListener implements SignMapAdapter.OnSignMapClickListener {

    final SignMapActivity activity;

    MapPoiPickListener(SignMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSignMapClick(SignMapModel model, int position) {
        activity.moveToModel(model);
    }
}
