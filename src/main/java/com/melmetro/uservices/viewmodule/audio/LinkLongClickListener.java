/*
 * Offers to copy an entry's download link on long press, but only when no local file was resolved
 * for it. When a file is present it shows nothing, and both branches return false, leaving the
 * long press unconsumed.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

/**
 * 链接长按复制
 */
class LinkLongClickListener implements View.OnLongClickListener {

    final AudioListAdapter adapter;
    final File file;
    final String path;

    LinkLongClickListener(AudioListAdapter adapter, File file, String path) {
        this.adapter = adapter;
        this.file = file;
        this.path = path;
    }

    @Override
    public boolean onLongClick(View v) {
        if (file != null)
            return false;
        new MaterialDialog.Builder(adapter.context).items(new String[]{"复制下载链接"}).itemsCallback(new CopyLinkItemListener(this)).build().show();
        return false;
    }

}
