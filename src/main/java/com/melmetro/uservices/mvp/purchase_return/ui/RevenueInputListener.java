/*
 * Keystroke callback for the returned-amount dialog that keeps the input a valid amount. It drops
 * the last character whenever StringUtils.isValidAmount rejects the current text.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

class RevenueInputListener implements MaterialDialog.InputCallback{

        final PurchaseReturnProductAddFragment fragment;

        RevenueInputListener(PurchaseReturnProductAddFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onInput(@NonNull MaterialDialog materialDialog, CharSequence charSequence) {
            String inputStr = String.valueOf(charSequence);

            // 输入不是合法数字时去掉最后输入的字符
            if(!StringUtils.isValidAmount(inputStr)&&inputStr.length()>0){
                inputStr = inputStr.substring(0, inputStr.length() - 1);

                // setText resets the cursor, so the selection is put back at the end for the next
                // keystroke.
                materialDialog.getInputEditText().setText(inputStr);
                try {
                    // Any error from setting the selection is swallowed by the empty catch.
                    materialDialog.getInputEditText().setSelection(inputStr.length());
                } catch (Exception e) {
                }
            }
        }
    }
