/*
 * Handles picks from a menu list dialog by item index, with each index running one action. The
 * actions are: turning on debug logging, opening font settings, enabling album scanning, recording
 * a video, playing a sample online video, choosing the image upload mode, showing a recording
 * dialog and opening the sync screen. Several actions only set static flags that other classes
 * read later, so their effect lasts until something resets them.
 */
package com.melmetro.uservices.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.partmine.view.FontSetActivity;
import com.melmetro.uservices.mvp.partmine.view.SyncWorkActivity;
import com.melmetro.uservices.upload.ImageSyncManager;
import com.melmetro.uservices.util.media.MediaFileUtils;
import com.melmetro.uservices.viewmodule.audio.MusicRecordDialog;

final class MenuSelectListener implements MaterialDialog.ListCallback {

    final FragmentActivity activity;

    MenuSelectListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        switch (position) {
            case 0:
                // Turns on debug output in LogUtil, ToastUtils and KLog together; nothing in this
                // class turns it off again.
                LogUtil.isDebug = true;
                ToastUtils.isDebug = true;
                KLog.init(true);
                ToastUtils.showToast(activity, "log打印开启！");
                break;
            case 1:
                FontSetActivity.startForResult(activity);
                break;
            case 2:
                // This is a static flag, so album scanning stays enabled for the rest of the
                // process; index 8 does the same thing.
                AppConstants.scanFromAlbum = true;
                ToastUtils.showToast(activity, "扫码从相册选择开启！");
                break;
            case 3:
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Limits recording to 10 seconds and asks for high quality (1).
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity, MediaFileUtils.FILE_AUTHORITY, MediaFileUtils.createFile(activity, "VIDEO", ".mp4"));
                } else {
                    uri = Uri.fromFile(MediaFileUtils.createFile(activity, "VIDEO", ".mp4"));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The recording result comes back to this activity's onActivityResult with request
                // code 9001.
                activity.startActivityForResult(intent, 9001);

                break;
            case 4:
                String url = "http://player.alicdn.com/video/aliyunmedia.mp4";

                // The MIME type comes from the URL's file extension, so mp4 maps to video/mp4 and
                // the system offers a video player.
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                mediaIntent.setDataAndType(Uri.parse(url), mimeType);
                activity.startActivity(mediaIntent);


                break;
            case 5:
                // The title shows the current mode, -1 means no item is preselected, and the
                // choice is applied by UploadModeSelectListener.
                new MaterialDialog.Builder(activity)
                        .title("上传策略：\n" + (ImageSyncManager.syncEnabled ? "自动" : "手动"))
                        .items(new String[]{"手动上传", "自动上传"}).itemsCallbackSingleChoice(-1, new UploadModeSelectListener(this))
                        .show();


                break;
            case 6:
                MusicRecordDialog fragment = new MusicRecordDialog();

                // Back presses and outside taps cannot dismiss this dialog.
                fragment.setCancelable(false);

                fragment.show(activity.getSupportFragmentManager(), "RecordMusicFragment");
                break;
            case 7:
                SyncWorkActivity.start(activity);
                break;
            case 8:
                AppConstants.scanFromAlbum = true;
                ToastUtils.showToast(activity, "扫码从相册选择开启！");
                break;
            default:
                break;
        }
    }
}
