/*
 * Opens the detail screen of a related bill, choosing the screen by the numeric type given at
 * construction. Type 1 opens a purchase order, 2 a depot transfer and 5 a sales return. Any other
 * type shows a toast saying the jump is not supported.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderInfoActivity;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnInfoActivity;
import com.melmetro.uservices.util.ToastUtils;

class RelatedOrderClickListener implements View.OnClickListener {

    private final BFMLable owner;
    private final String numberText;
    private final int type;
    private final String billId;

    RelatedOrderClickListener(BFMLable owner, String numberText, int type, String billId) {
        this.owner = owner;
        this.numberText = numberText;
        this.type = type;
        this.billId = billId;
    }

    @Override
    public void onClick(View v) {
        // An empty numberText returns before the type is read, so unsupported types also stay
        // silent then.
        if (TextUtils.isEmpty(numberText)) return;

        switch (type) {
            case 1:
                PurchaseOrderInfoActivity.goTo(owner.getContext(), billId);
                break;
            case 2:
                DepotInfoActivity.goTo(owner.getContext(), billId, "config_depot_transfer_tab", "config_depot_transfer_info_bottom");
                break;
            case 5:
                SaleReturnInfoActivity.goTo(owner.getContext(), billId, "config_sell_sales_return_details_tab", "config_sell_sales_return_info_bottom");
                break;
            // The toast names the type, so type 3 puts "(3)" in the message.
            default:
                ToastUtils.showToast(owner.getContext(), "此类型(" + type + ")关联单暂不支持跳转");
        }
    }
}
