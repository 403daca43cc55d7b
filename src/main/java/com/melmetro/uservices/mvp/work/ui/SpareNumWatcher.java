/*
 * Keeps spare_num in step with the spare count field and refreshes the spare total line, which
 * SparePriceWatcher also writes.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;

class SpareNumWatcher implements TextWatcher {

    final AddChargeItemActivity activity;

    SpareNumWatcher(AddChargeItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String msg = editable.toString();
        // Empty text and "0" both give a count of 0; any other text goes through Integer.parseInt.
        if (TextUtils.isEmpty(msg)) {
            activity.spare_num = 0;  //备件个数
        } else {
            if (msg.equals("0")) {
                activity.spare_num = 0;
            } else {
                activity.spare_num = Integer.parseInt(msg);
            }
        }

        //备件种类单价
        if (activity.spare_price_all_tx == null) return;

        // With no unit price, the line shows "= ¥0.0". Otherwise count times price goes to
        // formatMoney; for example, 4 × "1.5" gives 6.0.
        if (TextUtils.isEmpty(activity.spare_unitPrice)) {
            activity.spare_price_all_tx.setText(activity.spare_unit + " = ¥" + 0.0);
        } else {
            double unitPrice_val = Double.parseDouble(activity.spare_unitPrice);
            activity.spare_price_all_tx.setText(activity.spare_unit + " = ¥" + StringUtils.formatMoney(activity.spare_num * unitPrice_val));
        }

        // The count is stored before the total view check, so a missing view only skips the
        // display.
        LogUtil.log("spare_num：" + activity.spare_num);
    }
}
