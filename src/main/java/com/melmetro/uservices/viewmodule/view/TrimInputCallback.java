/*
 * Input callback for the choose view's dialog that removes the last character whenever
 * StringUtils.isValidAmount refuses the typed text, then sets the cursor to the end of what
 * remains.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.melmetro.uservices.util.StringUtils;

class TrimInputCallback implements MaterialDialog.InputCallback {

    final BFMChooseView bfmChooseView;

    TrimInputCallback(BFMChooseView bfmChooseView) {
        this.bfmChooseView = bfmChooseView;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        String tempStr = String.valueOf(input);

        if(!StringUtils.isValidAmount(String.valueOf(tempStr))){
            // Rejected empty text is left as is; otherwise exactly one trailing character goes per
            // call.
            if(tempStr.length()>0){

                try {
                    //退格
                    tempStr = tempStr.substring(0, tempStr.length() - 1);
                    dialog.getInputEditText().setText(tempStr);
                    //光标定位最后
                    dialog.getInputEditText().setSelection(tempStr.length());
                }catch(Exception e){
                    // Trimming errors are only logged, and the field keeps its prior text.
                    KLog.d("java.lang.IndexOutOfBoundsException");
                }
            }
        }
    }
}
