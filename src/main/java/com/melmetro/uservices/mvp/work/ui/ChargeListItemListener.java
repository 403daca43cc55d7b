/*
 * Routes taps from the charge list's nested adapter, with pos choosing the action. A pos of -1
 * sends the bottom totals to the payment screen, and -2 opens the delete dialog for the item in
 * data. Any other pos opens the item, for editing or read-only, depending on the fragment's status
 * and the item's cost type. The type argument is not used.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.text.TextUtils;

import com.melmetro.uservices.ui.work.adapter.NestedProductAdapter;
import com.melmetro.uservices.mvp.partworkbench.view.pay.PayActivity;
import com.melmetro.uservices.mvp.work.model.ChargeBottomModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

class ChargeListItemListener implements NestedProductAdapter.NestedItemListener {
    final ChargeListFramgent fragment;

    ChargeListItemListener(ChargeListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNestedItemAction(String data, int pos, int type) {
        if (pos == -1) {
            // Here data is the bottom summary as JSON. Its total, receivable, WeChat and Alipay
            // amounts are turned into strings and packed with the work uuid and work code into one
            // JSON object for PayActivity.
            ChargeBottomModel model = JSON.parseObject(data, ChargeBottomModel.class);
            Map<String, String> map = new HashMap<>();
            map.put("uuid", fragment.work_no);
            map.put("workCode", fragment.work_nu);
            map.put("totalAmount", String.valueOf(model.getTotal()));
            map.put("totalRealAmount", String.valueOf(model.getReceivable()));
            map.put("wx", String.valueOf(model.getWxPay()));
            map.put("ali", String.valueOf(model.getAliPay()));
            String str = JSON.toJSONString(map);
            PayActivity.startWithText(fragment.mContext, str, null);
            return;
        } else if (pos == -2) {
            // An empty payload carries no row to delete, so the tap is ignored.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // The row's _id, cost_type and uuid are read from the item JSON and handed to the
            // fragment's delete dialog.
            JSONObject jsonObj = JSON.parseObject(data);
            long _id = jsonObj.getLong("_id");
            int costType = jsonObj.getInteger("cost_type");
            String uuid = jsonObj.getString("uuid");
            fragment.showDelDialog(_id, uuid, costType);
            return;
        }
        // Status "1", "2" and "3" map to 0, 1 and 2. Any other status, e.g. "4", leaves -1 and
        // opens the read-only info screen with the raw data.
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
            JSONObject jsonObj = JSON.parseObject(data);
            int costType = jsonObj.getInteger("cost_type");
            // Under status 1 to 3, an item with cost type 2 still opens the info screen. Any other
            // cost type opens AddChargeItemActivity with the work ids, the item data and mode 0.
            if (costType == 2) {
                ChargeInfoActivity.goTo(fragment.mActivity, data);
                return;
            }
            AddChargeItemActivity.goTo(fragment.mActivity, fragment.w_id, fragment.work_no, data, 0);
        }
    }
}
