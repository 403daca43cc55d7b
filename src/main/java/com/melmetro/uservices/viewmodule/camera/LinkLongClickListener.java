/*
 * On a long press of a cell with no local file, shows a one-item dialog whose choice copies url
 * through CopyLinkListener. Both paths return false, so the long press is reported as not
 * consumed.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

class LinkLongClickListener implements View.OnLongClickListener {
    final CameraMediaAdapter owner;
    final File file;
    final String url;

    LinkLongClickListener(CameraMediaAdapter owner, File file, String url) {
        this.owner = owner;
        this.file = file;
        this.url = url;
    }

    @Override
    public boolean onLongClick(View v) {
        if (file != null) {
            return false;
        }
        new MaterialDialog.Builder(owner.context)
                .items(new String[]{"复制下载链接"})
                .itemsCallback(new CopyLinkListener(this))
                .build()
                .show();
        return false;
    }
}
