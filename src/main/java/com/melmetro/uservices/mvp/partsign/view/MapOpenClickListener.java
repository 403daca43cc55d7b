/*
 * Click handler that opens the address-picking map from the sign-in screen, started for a result
 * with request code 1001 by SignMapActivity.launch.
 */
package com.melmetro.uservices.mvp.partsign.view;

import android.view.View;

class MapOpenClickListener implements View.OnClickListener {

    final SignActivity activity;

    MapOpenClickListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SignMapActivity.launch(activity.mActivity);
    }
}
