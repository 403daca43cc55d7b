/*
 * Opens the depot-in detail screen for billId when the label is clicked. This needs a non-empty
 * numberText and the home_depot_in permission; without the permission, a toast is shown.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.util.ToastUtils;

class DepotInClickListener implements View.OnClickListener {

    private final BFMLable owner;
    private final String numberText;
    private final String billId;

    DepotInClickListener(BFMLable owner, String numberText, String billId) {
        this.owner = owner;
        this.numberText = numberText;
        this.billId = billId;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(numberText)) return;

        // The permission is checked on each click, not when the listener is built.
        if (WorkDbHelper.hasPermission("home_depot_in"))
            DepotInfoActivity.goTo(owner.getContext(), billId, "config_depot_in_tab", "config_depot_in_info_bottom");
        else
            ToastUtils.showToast(owner.getContext(), "无权限");
    }
}
