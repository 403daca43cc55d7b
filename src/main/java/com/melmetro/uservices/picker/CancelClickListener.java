/*
 * Logs the tap and then closes the change-time menu fragment it was built with when its view is
 * clicked.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final BottomChangeTimeMenuFragment fragment;

    CancelClickListener(BottomChangeTimeMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.i("BottomMenuFragment", "onClick: tv_cancel");
        fragment.dismiss();
    }
}
