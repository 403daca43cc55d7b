/*
 * Routes an action on a contract list row in ChargeAddFragment to the screen named by the tab's
 * next_keyName. Only charge_add_charge is handled: it opens ChargeContractAddEditActivity with the
 * row's JSON and index, the fragment's contractJson and the tab's next config ids.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.text.TextUtils;

import com.melmetro.uservices.tabs.pager.ContractListAdapter;

class ChargeContractItemClickListener implements ContractListAdapter.ContractActionListener {

    final ChargeAddFragment fragment;

    ChargeContractItemClickListener(ChargeAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(String jsonStr, int index, int type) {

        // With no next key configured, row actions do nothing, and any key other than
        // charge_add_charge also falls through silently.
        if (TextUtils.isEmpty(fragment.tabItem.getNext_keyName()))
            return;
        String action = fragment.tabItem.getNext_keyName();
        switch (action) {
            case "charge_add_charge":
                ChargeContractAddEditActivity.start(fragment.mContext, "费用编辑", index, jsonStr,
                        fragment.contractJson,
                        fragment.tabItem.getNext_config_id(), fragment.tabItem.getNext_config_bottom_id());
                break;
        }
    }
}
