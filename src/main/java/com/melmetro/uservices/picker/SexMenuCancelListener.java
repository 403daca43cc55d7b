/*
 * Cancel handler for SexPickerFragment: logs and dismisses without calling the select listener;
 * any wheel scroll has already changed the map.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

class SexMenuCancelListener implements View.OnClickListener {
    final SexPickerFragment owner;
    SexMenuCancelListener(SexPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Log.i("BottomMenuFragment", "onClick: tv_cancel");
        owner.dismiss();
    }
}
