/*
 * Opens the customer detail screen for customerId, with the customer info tab and bottom config
 * keys, when the label is clicked.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.util.StringUtils;

class CustomerClickListener implements View.OnClickListener {

    private final BFMLable owner;
    private final String customerId;

    CustomerClickListener(BFMLable owner, String customerId) {
        this.owner = owner;
        this.customerId = customerId;
    }

    @Override
    public void onClick(View v) {
        // When StringUtils.isEmpty reports the id as empty, the click does nothing.
        if (!StringUtils.isEmpty(customerId)) {
            CustomerInfoActivity.goTo(owner.getContext(), customerId, "config_customer_info_tab", "config_customer_info_bottom");
        }
    }
}
