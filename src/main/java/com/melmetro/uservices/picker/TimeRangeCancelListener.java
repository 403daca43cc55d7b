/*
 * Cancel handler for BottomTimeMenuFragment: logs the tap and dismisses the dialog without calling
 * the fragment's times listener.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

class TimeRangeCancelListener implements View.OnClickListener {
    final BottomTimeMenuFragment owner;
    TimeRangeCancelListener(BottomTimeMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Log.i("BottomMenuFragment", "onClick: tv_cancel");
        owner.dismiss();
    }
}
