/*
 * Confirm handler for SexPickerFragment: dismisses the dialog, then passes the fragment's map,
 * holding the picked index under "defaultSex", to its select listener.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

class SexMenuConfirmListener implements View.OnClickListener {
    final SexPickerFragment owner;
    SexMenuConfirmListener(SexPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        Log.i("BottomMenuFragment", "onClick: tv_confirm");
        owner.dismiss();
        owner.listener.onSelected(owner.sexMap);
    }
}
