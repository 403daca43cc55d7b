/*
 * Input callback for the received-amount dialog. The dialog enables alwaysCallInputCallback, so
 * this runs on every edit. Whenever the text stops being an amount that StringUtils.isValidAmount
 * accepts, it drops the last character and writes the shorter text back. Each keystroke that makes
 * the text invalid is therefore undone.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

class PriceInputWatcher implements MaterialDialog.InputCallback {

    final SaleReturnProductFragment fragment;

    PriceInputWatcher(SaleReturnProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        String sNum = String.valueOf(input);
        // 输入不是合法数字时去掉最后输入的字符
        if (!StringUtils.isValidAmount(sNum) && sNum.length() > 0) {
            sNum = sNum.substring(0, sNum.length() - 1);
            dialog.getInputEditText().setText(sNum);
            try {
                // Places the cursor at the end of the text.
                dialog.getInputEditText().setSelection(sNum.length());
            } catch (Exception e) {

            }
        }
    }
}
