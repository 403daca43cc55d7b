/*
 * Live input callback for the choose view's dialog that keeps the typed number at 100 or below by
 * removing the last character whenever the parsed value goes over 100.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;

class MaxValueInputCallback implements MaterialDialog.InputCallback {

    final BFMChooseView bfmChooseView;

    MaxValueInputCallback(BFMChooseView bfmChooseView) {
        this.bfmChooseView = bfmChooseView;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

        String tempStr = String.valueOf(input);

        // Empty input is left alone, which also keeps an empty string away from Integer.parseInt.
        if(TextUtils.isEmpty(tempStr)) return;

        // The text is parsed as an int; for example 101 is cut back to 10, while 100 stays as
        // typed.
        if(Integer.parseInt(tempStr)>100){

            if(tempStr.length()>0){

                try {
                    //退格
                    tempStr = tempStr.substring(0, tempStr.length() - 1);
                    dialog.getInputEditText().setText(tempStr);
                    //光标定位最后
                    dialog.getInputEditText().setSelection(tempStr.length());
                }catch(Exception e){
                    // Any failure while trimming or moving the cursor is only logged, leaving the
                    // field as it was.
                    KLog.d("java.lang.IndexOutOfBoundsException");
                }
            }
        }
    }
}
