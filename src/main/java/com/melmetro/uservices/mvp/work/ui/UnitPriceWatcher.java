/*
 * Validates the unit price field for AddChargeItemActivity and keeps activity.unitPrice as the
 * cleaned text. It then recomputes the total from that price and activity.num, which NumWatcher
 * maintains. An empty field and "0" both clear unitPrice, so the total shows ¥0.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;

import java.math.BigDecimal;

class UnitPriceWatcher implements TextWatcher {
    final AddChargeItemActivity activity;

    UnitPriceWatcher(AddChargeItemActivity activity) {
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
        if (TextUtils.isEmpty(text)) {
            activity.unitPrice = "";
        } else if (text.equals("0")) {
            activity.unitPrice = "";
        } else {
            // 输入不合法时去掉最后一个字符
            if (!StringUtils.isValidAmount(String.valueOf(text)) && text.length() > 0) {
                text = text.substring(0, text.length() - 1);
                activity.charge_price.setText(text);
                // setText moves the cursor to the start, so it is put back at the end to let
                // typing continue.
                activity.charge_price.setSelection(text.length());
            }
            activity.unitPrice = text;
        }
        LogUtil.log("unitPrice：" + activity.unitPrice);

        // unitPrice is already stored, so returning here skips only the total display.
        if (activity.charge_total == null) {
            return;
        }

        if (TextUtils.isEmpty(activity.unitPrice)) {
            activity.charge_total.setText("¥0");
        } else {

            BigDecimal a = new BigDecimal(activity.unitPrice);
            BigDecimal b = new BigDecimal(activity.num);
            // ROUND_DOWN truncates: at a scale of 2, a price of 2.675 times 3 is 8.025, which
            // shows as 8.02.
            double sum = a.multiply(b).setScale(AppConstants.PRICE_SCALE, BigDecimal.ROUND_DOWN).doubleValue();

            activity.charge_total.setText("¥" + StringUtils.formatMoney(sum));

        }
    }
}
