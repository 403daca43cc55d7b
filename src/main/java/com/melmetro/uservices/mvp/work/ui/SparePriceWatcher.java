/*
 * Keeps spare_unitPrice in step with the spare price field and refreshes the spare total line. It
 * shares state with SpareNumWatcher through the activity's fields.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;

class SparePriceWatcher implements TextWatcher {

    final AddChargeItemActivity activity;

    SparePriceWatcher(AddChargeItemActivity activity) {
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
        int len = msg.length();

        // Empty text and exactly "0" both store an empty price, so the total shows ¥0. Text such
        // as "0.0" is kept and parsed instead.
        if (TextUtils.isEmpty(msg)) {
            activity.spare_unitPrice = "";
        } else {
            if (msg.equals("0")) {
                activity.spare_unitPrice = "";
            } else {
                activity.spare_unitPrice = msg;
            }
        }

        LogUtil.log("spare_unitPrice：" + activity.spare_unitPrice);

        // If the total view is not bound yet, the price is still stored and only the display is
        // skipped.
        if (activity.spare_price_all_tx == null) return;

        if (TextUtils.isEmpty(activity.spare_unitPrice)) {
            activity.spare_price_all_tx.setText(activity.spare_unit + " = ¥0");
        } else {
            // Example: with spare_num 3 and price "2.5", the total is 7.5 before formatting. Input
            // that is not a number counts as no price (the count watcher reads it too) and shows ¥0.
            double unitPrice_val;
            try {
                unitPrice_val = Double.parseDouble(activity.spare_unitPrice);
            } catch (NumberFormatException e) {
                activity.spare_unitPrice = "";
                activity.spare_price_all_tx.setText(activity.spare_unit + " = ¥0");
                return;
            }
            // The total uses the current spare_num, so whichever watcher fires last sets the shown
            // total.
            activity.spare_price_all_tx.setText(activity.spare_unit + " = ¥" + StringUtils.formatMoney(activity.spare_num * unitPrice_val));
        }

    }
}
