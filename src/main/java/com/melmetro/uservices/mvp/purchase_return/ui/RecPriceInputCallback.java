package com.melmetro.uservices.mvp.purchase_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

/**
 * Cuts the last character off an input that is no longer a valid amount and writes the result
 * back into the field.
 */
class RecPriceInputCallback implements MaterialDialog.InputCallback {
    final PurchaseReturnDetailFragment owner;
    RecPriceInputCallback(PurchaseReturnDetailFragment out) { this.owner = out; }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        String i = String.valueOf(input);
        if(!StringUtils.isValidAmount(i) && i.length() > 0){
            String result = i.substring(0, i.length() - 1);
            dialog.getInputEditText().setText(result);
            try{
                // The cursor is placed at the end of the shortened text. The catch
                // swallows any failure, so the dialog keeps running.
                dialog.getInputEditText().setSelection(result.length());
            }catch (Exception e){}
        }
    }
}
