/*
 * Receives item operations from the fragment's list adapter. Types -2 and -3 return at once. Other
 * types continue only when the tab names a next screen and WorkDbHelper grants permission for it.
 * It then reads the item's uuid and id from its JSON and switches on the next screen's key.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.text.TextUtils;

import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.db.work.WorkDbHelper;

class ListAdapterClickListener implements WorkListAdapter.ItemOperationListener {
    final ChargeDetailFragment fragment;

    ListAdapterClickListener(ChargeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemOperation(String jsonStr, int position, int type) {
        if (type == -2) {
            final com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(jsonStr);
            return;
        }
        if (type == -3) {
            return;
        }
        // An empty next key means the tab has no follow-up screen.
        if (TextUtils.isEmpty(fragment.tabItem.getNext_keyName())) {
            return;
        }
        // Permission is checked against the next screen's key, not the current tab's key.
        if (!WorkDbHelper.hasPermission(fragment.tabItem.getNext_keyName())) {
            return;
        }
        // Parsing happens only after both checks pass.
        final com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        String uuid = object.getString("uuid");
        String id = object.getString("id");
        switch (fragment.tabItem.getNext_keyName()) {
            case "customer_info":
                break;
            default:
                break;
        }
    }
}
