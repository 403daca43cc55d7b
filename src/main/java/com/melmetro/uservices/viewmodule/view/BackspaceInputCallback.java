package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

/**
 * Input filter for amounts: when the text is not a valid amount, its last character is dropped.
 */
class BackspaceInputCallback implements MaterialDialog.InputCallback {

    final BFMNumberInputLable numberInputLable;

    BackspaceInputCallback(BFMNumberInputLable numberInputLable) {
        this.numberInputLable = numberInputLable;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        String tempStr = String.valueOf(input);

        if(!StringUtils.isValidAmount(tempStr)){
            if(tempStr.length()>0){
                tempStr = tempStr.substring(0, tempStr.length() - 1);
                dialog.getInputEditText().setText(tempStr);
                // The cursor is moved to the end of the field after the text is reset (setText
                // calls this again, which may cut more).
                dialog.getInputEditText().setSelection(dialog.getInputEditText().length());
            }
        }
    }
}
