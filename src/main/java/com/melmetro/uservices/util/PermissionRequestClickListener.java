/*
 * Dialog button handler that asks the system for the stored permissions with the stored request
 * code, through the owner's fragment when there is one and otherwise through its activity.
 */
package com.melmetro.uservices.util;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

class PermissionRequestClickListener implements DialogInterface.OnClickListener {
    final PermissionHelper owner;
    final String[] permissions;
    final int requestCode;

    PermissionRequestClickListener(PermissionHelper owner, String[] permissions, int requestCode) {
        this.owner = owner;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Fragment fragment = owner.fragment;
        // Requesting through the fragment sends the result to the fragment's
        // onRequestPermissionsResult instead of the activity's.
        if (fragment != null) {
            fragment.requestPermissions(this.permissions, this.requestCode);
        } else {
            ActivityCompat.requestPermissions(owner.activity, this.permissions, this.requestCode);
        }
    }
}
