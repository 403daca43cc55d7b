/*
 * Maps bottom-bar actions of ChargeEditBasicActivity to activity methods: only submitInventory is
 * acted on, by calling submit(), and any other action type is ignored.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class ChargeEditBottomClickListener implements BFMBottomView.clickListener {

    final ChargeEditBasicActivity activity;

    ChargeEditBottomClickListener(ChargeEditBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String actionType) {
        switch (actionType) {
            case "submitInventory":
                activity.submit();
                break;
        }
    }
}
