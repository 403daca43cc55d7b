/*
 * Dialog button callback that closes its dialog and then compresses the given video through the
 * owner's compressVideo, passing the compress flag through unchanged. CompressObserver calls the
 * same method again when a result is still too large.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

class VideoSendClickListener implements MaterialDialog.SingleButtonCallback {
    private final ImagePickerFragment owner;
    private final File file;
    private final boolean compress;

    VideoSendClickListener(ImagePickerFragment owner, File file, boolean compress) {
        this.owner = owner;
        this.file = file;
        this.compress = compress;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
        dialog.dismiss();
        owner.compressVideo(file, compress);
    }
}
