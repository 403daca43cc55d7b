/*
 * Click handler that opens the customer detail screen for one fixed customer id, passing the tab
 * and bottom config names to CustomerInfoActivity.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.util.ToastUtils;

class CustomerIdClickListener implements View.OnClickListener{
    final BFMCustomerTextViewLable view;
    final String customerId;

    CustomerIdClickListener(BFMCustomerTextViewLable view, String customerId) {
        this.view = view;
        this.customerId = customerId;
    }

    @Override
    public void onClick(View v) {
        // A null or empty id shows a toast and opens nothing, so the detail screen is never
        // started without an id.
        if(TextUtils.isEmpty(customerId)){
            ToastUtils.showToast(view.getContext(),"客户id不存在！");
            return;
        }
        CustomerInfoActivity.goTo(view.getContext(), customerId, "config_customer_info_tab","config_customer_info_bottom");
    }
}
