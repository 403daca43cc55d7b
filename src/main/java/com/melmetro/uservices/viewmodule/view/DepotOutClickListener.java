/*
 * Opens the depot-out detail screen for billId, with its tab and bottom config keys, when the
 * label is clicked.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;

class DepotOutClickListener implements View.OnClickListener {

    private final BFMLable owner;
    private final String numberText;
    private final String billId;

    DepotOutClickListener(BFMLable owner, String numberText, String billId) {
        this.owner = owner;
        this.numberText = numberText;
        this.billId = billId;
    }

    @Override
    public void onClick(View v) {
        // A null or empty numberText makes the click do nothing; unlike depot-in, no permission is
        // checked.
        if (TextUtils.isEmpty(numberText)) return;

        DepotInfoActivity.goTo(owner.getContext(), billId, "config_depot_out_tab", "config_depot_out_info_bottom");
    }
}
