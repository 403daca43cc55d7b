/*
 * Input callback for the choose view's number dialog that drops the last typed character each time
 * StringUtils.isValidAmount refuses the text, then moves the cursor to the end.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.melmetro.uservices.util.StringUtils;

class NumberInputCallback implements MaterialDialog.InputCallback {

    final BFMChooseView bfmChooseView;

    NumberInputCallback(BFMChooseView bfmChooseView) {
        this.bfmChooseView = bfmChooseView;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

        String tempStr = String.valueOf(input);

        if(!StringUtils.isValidAmount(tempStr)){
            // The length check keeps substring from running on empty text, which stays as it is.
            if(tempStr.length()>0){

                try {
                    //退格
                    tempStr = tempStr.substring(0, tempStr.length() - 1);
                    dialog.getInputEditText().setText(tempStr);
                    //光标定位最后
                    dialog.getInputEditText().setSelection(tempStr.length());
                }catch(Exception e){
                    // A failing trim is only logged; the field keeps its previous content.
                    KLog.d("java.lang.IndexOutOfBoundsException");
                }
            }
        }
    }
}
