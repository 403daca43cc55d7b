package com.melmetro.uservices.util.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.MediaStore;

import com.melmetro.uservices.util.media.MediaFileUtils;

/**
 * Bottom choice of where a picture comes from: the camera (request 5001, written to
 * MediaFileUtils.imageUri) or the album (request 5002, the picked uri in the result).
 */
public class ActionSheetDialog implements DialogInterface.OnClickListener {

    public enum DialogStyle {
        NO_TITLE
    }

    private final Activity activity;

    public ActionSheetDialog(Activity activity, DialogStyle style) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, this)
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // The picture lands in MediaFileUtils.cameraFile; this uses request 5001, not
            // takePhoto's 5005.
            activity.startActivityForResult(MediaFileUtils.captureIntent(activity, MediaStore.ACTION_IMAGE_CAPTURE, "IMAGE", ".jpg"), 5001);
        } else {
            // Any index other than 0 opens the album, single choice.
            activity.startActivityForResult(MediaFileUtils.pickIntent("image/*", 1), 5002);
        }
    }
}
