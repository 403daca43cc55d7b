/*
 * Makes a click on a text view open the customer info screen for a customer id. It passes the
 * config keys for the customer tab and bottom bar.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;

class TextViewCustomerClickListener implements View.OnClickListener{
    final BFMTextView view;
    final String text;
    final String customerId;

    TextViewCustomerClickListener(BFMTextView view, String text, String customerId) {
        this.view = view;
        this.text = text;
        this.customerId = customerId;
    }

    @Override
    public void onClick(View v) {
        // Only the display text fixed at construction is checked; when it is empty or null the
        // click does nothing, even if customerId is set.
        if(TextUtils.isEmpty(text))return;
        CustomerInfoActivity.goTo(view.getContext(), customerId, "config_customer_info_tab","config_customer_info_bottom");
    }
}
