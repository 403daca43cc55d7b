/*
 * Opens the customer detail screen for customerId in one of two layouts. It uses the customer info
 * config keys when the relatedKey field of contractJson equals "2", and the contract info keys
 * otherwise.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.util.StringUtils;
import com.alibaba.fastjson.JSONObject;

class CustomerOrContractClickListener implements View.OnClickListener {

    private final BFMLable owner;
    private final String customerId;
    private final String relatedKey;
    /**
     * Record whose relatedKey field picks the layout; it is read at click time.
     */
    private final JSONObject contractJson;

    CustomerOrContractClickListener(BFMLable owner, String customerId, String relatedKey, JSONObject contractJson) {
        this.owner = owner;
        this.customerId = customerId;
        this.relatedKey = relatedKey;
        this.contractJson = contractJson;
    }

    @Override
    public void onClick(View v) {
        // 跳转到客户
        if (!StringUtils.isEmpty(customerId)) {
            // The key is checked first, so contractJson is read only when a key is set. A field
            // value of "2" picks the customer tabs; any other value, or an empty key, picks the
            // contract tabs.
            if (!StringUtils.isEmpty(relatedKey) && StringUtils.isEqual("2", contractJson.getString(relatedKey))) {
                CustomerInfoActivity.goTo(owner.getContext(), customerId, "config_customer_info_tab", "config_customer_info_bottom");
            } else {
                CustomerInfoActivity.goTo(owner.getContext(), customerId, "config_contract_info_tab", "config_contract_info_bottom");
            }
        }
    }
}
