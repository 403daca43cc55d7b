package com.melmetro.uservices.viewmodule.audio;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.melmetro.uservices.util.media.MediaFileUtils;

import java.io.File;

/**
 * 打开音频
 */
class OpenAudioClickListener implements View.OnClickListener {

    final AudioListAdapter adapter;
    final int position;
    final File file;
    final String url;

    OpenAudioClickListener(AudioListAdapter adapter, int position, File file, String url) {
        this.adapter = adapter;
        this.position = position;
        this.file = file;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (adapter.items == null || adapter.items.size() <= 0)
            return;
        // Position 0 in mode 0 is the add cell, so only mode 1 or a later position opens anything.
        if (adapter.mode == 1 || position != 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Starting an activity from a context that is not an Activity requires a new task, and
            // the adapter's context may be either.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = null;
            if (file != null) {
                if (Build.VERSION.SDK_INT >= 24) { //判断是否是AndroidN以及更高的版本
                    uri = FileProvider.getUriForFile(adapter.context, MediaFileUtils.FILE_AUTHORITY, file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
            } else {
                uri = Uri.parse(url);
            }
            intent.setDataAndType(uri, "audio/*");
            adapter.context.startActivity(intent);
        }
    }

}
