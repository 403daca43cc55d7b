/*
 * Keeps AddChargeItemActivity.num in step with the quantity field and recomputes the shown total
 * as unit price times quantity. It shares num and unitPrice with UnitPriceWatcher. Each watcher
 * writes its own field and reads the other's, so the total stays current whichever field was
 * edited last.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;

import java.math.BigDecimal;

class NumWatcher implements TextWatcher {
    final AddChargeItemActivity activity;

    NumWatcher(AddChargeItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // An empty field and "0" both set num to 0, so an empty string never reaches parseInt.
        if (TextUtils.isEmpty(text)) {
            activity.num = 0;
        } else if (text.equals("0")) {
            activity.num = 0;
        } else {
            activity.num = Integer.parseInt(text);
        }

        // num is already stored before this return, so a later price edit still uses it even while
        // the total view is null.
        if (activity.charge_total == null) {
            return;
        }

        if (TextUtils.isEmpty(activity.unitPrice)) {
            activity.charge_total.setText("¥0.0");
        } else {
            BigDecimal a = new BigDecimal(activity.unitPrice);
            BigDecimal b = new BigDecimal(activity.num);
            // ROUND_DOWN truncates instead of rounding: at a scale of 2, a price of 0.335 times 3
            // is 1.005, which shows as 1.00.
            double sum = a.multiply(b).setScale(AppConstants.PRICE_SCALE, BigDecimal.ROUND_DOWN).doubleValue();
            activity.charge_total.setText("¥" + StringUtils.formatMoney(sum));
        }

        LogUtil.log("num：" + activity.num);

    }
}
