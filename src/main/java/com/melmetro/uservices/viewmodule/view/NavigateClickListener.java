/*
 * Opens the navigation screen for the bottom button view's target. It passes the latitude,
 * longitude, address and radius as they are at click time.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

import com.melmetro.uservices.mvp.work.ui.NavActivity;

class NavigateClickListener implements View.OnClickListener {

    private final BFMBottomButtonView owner;

    NavigateClickListener(BFMBottomButtonView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NavActivity.goTo(owner.getContext(),
                owner.lat, owner.lon, owner.address, owner.radius);
    }
}
