/*
 * Dialog button handler that reports the stored permissions as denied to the LocationListener
 * passed in at construction. PermissionCancelClickListener instead reports to the owner's own
 * listener.
 */
package com.melmetro.uservices.util;

import android.content.DialogInterface;

class PermissionResultClickListener implements DialogInterface.OnClickListener {
    final PermissionHelper owner;
    final PermissionHelper.LocationListener callback;
    final String[] permissions;

    PermissionResultClickListener(PermissionHelper owner, PermissionHelper.LocationListener callback, String[] permissions) {
        this.owner = owner;
        this.callback = callback;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onPermissionDenied(this.permissions);
    }
}
