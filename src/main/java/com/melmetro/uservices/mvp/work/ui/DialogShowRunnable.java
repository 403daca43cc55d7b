/*
 * Attaches DialogKeyListener to the bottom menu fragment's underlying Dialog, passing itself so
 * that the listener can reach the activity.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.picker.BottomListMenuFragment;

class DialogShowRunnable implements Runnable {

    final AddChargeItemActivity activity;
    final BottomListMenuFragment dialog;

    DialogShowRunnable(AddChargeItemActivity activity, BottomListMenuFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {

        // A null fragment means there is no menu, so no listener is attached.
        if (dialog == null) {
            return;
        }
        dialog.getDialog().setOnKeyListener(new DialogKeyListener(DialogShowRunnable.this));
    }
}
