/*
 * Handles taps in the material charge list. When pos is -2 and the payload is non-empty, it reads
 * the row id, uuid and cost type from the item JSON and opens the fragment's delete dialog. Every
 * other tap opens the info screen with the raw item data.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.text.TextUtils;

import com.melmetro.uservices.ui.work.adapter.NestedProductAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ChargeMaterielItemListener implements NestedProductAdapter.NestedItemListener {
    final ChargeMaterielListFramgent fragment;

    ChargeMaterielItemListener(ChargeMaterielListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNestedItemAction(String data, int pos, int type) {
        // A pos of -2 marks the delete action, and an empty payload has no row, so that tap is
        // ignored.
        if (pos == -2) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonObj = JSON.parseObject(data);
            long _id = jsonObj.getLong("_id");
            int costType = jsonObj.getInteger("cost_type");
            String uuid = jsonObj.getString("uuid");
            fragment.showDelDialog(_id, uuid, costType);
            return;
        }
        int index = -1;
        switch (fragment.status) {
            case "1":
                index = 0;
                break;
            case "2":
                index = 1;
                break;
            case "3":
                index = 2;
                break;
        }
        if (index != 0 && index != 1 && index != 2) {
            ChargeInfoActivity.goTo(fragment.mActivity, data);
        } else {
            ChargeInfoActivity.goTo(fragment.mActivity, data);
        }
    }
}
