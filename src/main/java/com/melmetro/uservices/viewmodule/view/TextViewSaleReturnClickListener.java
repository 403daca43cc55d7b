/*
 * Makes a click on a text view open the sales return detail screen for a return id. It passes the
 * config keys for its details tab and info bottom bar.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnInfoActivity;

class TextViewSaleReturnClickListener implements View.OnClickListener {
    final BFMTextView view;
    final String text;
    final String returnId;

    TextViewSaleReturnClickListener(BFMTextView view, String text, String returnId) {
        this.view = view;
        this.text = text;
        this.returnId = returnId;
    }

    @Override
    public void onClick(View v) {
        // The click is gated on the display text fixed at construction, not on returnId; when it
        // is empty or null the click does nothing.
        if (TextUtils.isEmpty(text)) return;
        SaleReturnInfoActivity.goTo(view.getContext(), returnId, "config_sell_sales_return_details_tab", "config_sell_sales_return_info_bottom");
    }
}
