/*
 * Opens a related bill's detail screen chosen by type. Type 20 opens the customer screen with
 * contract tab keys, 21 a depot transfer, 22 an inventory record, and 24 a purchase return if the
 * user holds look_purchase_sales_return. Any other type, 23 included, shows a toast saying the
 * jump is not supported.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.inventory.ui.InventoryInfoActivity;
import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnInfoActivity;
import com.melmetro.uservices.util.ToastUtils;

class RelatedTypeClickListener implements View.OnClickListener {

    private final BFMLable owner;
    private final String numberText;
    private final int type;
    private final String billId;

    RelatedTypeClickListener(BFMLable owner, String numberText, int type, String billId) {
        this.owner = owner;
        this.numberText = numberText;
        this.type = type;
        this.billId = billId;
    }

    @Override
    public void onClick(View v) {
        // An empty or null numberText ends the click before any type is read, so no toast is shown
        // either.
        if (TextUtils.isEmpty(numberText)) return;

        switch (type) {
            case 20:
                CustomerInfoActivity.goTo(owner.getContext(), billId, "config_contract_info_tab", "config_contract_info_bottom");
                break;
            case 21:
                DepotInfoActivity.goTo(owner.getContext(), billId, "config_depot_transfer_tab", "config_depot_transfer_info_bottom");
                break;
            case 22:
                InventoryInfoActivity.goTo(owner.getContext(), billId, "config_inventory_info_tab", "config_inventory_info_bottom");
                break;
            case 24:
                // Type 24 is the only case that checks a permission; without it, a no-permission
                // toast replaces the screen.
                if (WorkDbHelper.hasPermission("look_purchase_sales_return")) {
                    PurchaseReturnInfoActivity.goTo(owner.getContext(), billId, "config_purchase_sales_return_details_tab", "config_purchase_sales_return_info_bottom");
                } else {
                    ToastUtils.showToast(owner.getContext(), "无权限");
                }
                break;
            // Type 23 falls through to here, like any other unlisted value, and shows a toast
            // naming that type.
            default:
                ToastUtils.showToast(owner.getContext(), "此类型(" + type + ")关联单暂不支持跳转");
        }
    }
}
