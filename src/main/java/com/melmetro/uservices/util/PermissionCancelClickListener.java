/*
 * Dialog button handler that reports the stored permissions as denied to the owner
 * PermissionHelper's permissionListener, which is read at click time.
 */
package com.melmetro.uservices.util;

import android.content.DialogInterface;

class PermissionCancelClickListener implements DialogInterface.OnClickListener {
    final PermissionHelper owner;
    final String[] permissions;

    PermissionCancelClickListener(PermissionHelper owner, String[] permissions) {
        this.owner = owner;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.permissionListener.onPermissionDenied(this.permissions);
    }
}
