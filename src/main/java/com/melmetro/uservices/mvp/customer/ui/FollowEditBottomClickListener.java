/*
 * Routes taps on FollowEditActivity's bottom bar by button tag: "submitContractCharge" adds a
 * charge, "submitFollow" saves the follow-up, and any other tag is ignored.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class FollowEditBottomClickListener implements BFMBottomView.clickListener {
    final FollowEditActivity activity;

    FollowEditBottomClickListener(FollowEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String tag) {
        switch (tag) {
            case "submitContractCharge":
                activity.addCharge();
                break;
            case "submitFollow":
                activity.save();
                break;
            default:
                break;
        }
    }
}
