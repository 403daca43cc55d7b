/*
 * Dialog button listener that passes every click, whichever button was pressed, to the
 * PermissionHelper it was built with by calling its onDialogClick.
 */
package com.melmetro.uservices.util;

import android.content.DialogInterface;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final PermissionHelper owner;

    OpenSettingsClickListener(PermissionHelper helper) {
        this.owner = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.onDialogClick();
    }
}
