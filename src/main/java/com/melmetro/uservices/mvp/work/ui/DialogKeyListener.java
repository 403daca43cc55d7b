/*
 * Back-key handler for the charge menu dialog: pressing back finishes the whole activity, not only
 * the dialog.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final DialogShowRunnable parent;

    DialogKeyListener(DialogShowRunnable parent) {
        this.parent = parent;
    }

    //按返回键时关闭页面
    @Override
    public boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            parent.activity.finish();
            // Both branches return false, so the key event is never consumed and the dialog's
            // normal key handling still runs.
            return false;
        } else {
            return false;
        }
    }
}
