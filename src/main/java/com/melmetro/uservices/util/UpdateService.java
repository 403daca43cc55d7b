/*
 * Service that downloads an app update APK and reports progress in a notification. onStartCommand
 * reads the download path and app name, prepares the target file through ApkStorage, shows the
 * notification and starts FileDownloader with a listener bound to this service. updateProgress
 * turns each reported value into notification text, and on completion makes the notification open
 * the installer. installApk builds the same install intent and starts it directly.
 */
package com.melmetro.uservices.util;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.melmetro.uservices.R;
import com.melmetro.uservices.util.media.MediaFileUtils;

public class UpdateService extends Service {

    public static final String INSTALL_APK_ACTION = "Install_Apk";

    /**
     * Static, so it is shared by all instances and overwritten by each start command;
     * startDownload reads it from here.
     */
    private static String apkPath;

    /**
     * Only used as NOTIFICATION_ID - 1, giving request code 1 for the install pending intent.
     */
    private static final int NOTIFICATION_ID = 2;

    private static final int MSG_FINISH = 0;

    private static final int MSG_PROGRESS = 1;

    /**
     * Null until showNotification runs; updateProgress does nothing while it is null.
     */
    private NotificationHelper notifyBuilder;

    private String appName;

    // handler 处理 消息的。
    final Handler handler = new UpdateHandler(this);

    private static final int DOWNLOAD_TIMEOUT_MS = 50000;

    @Override
    public IBinder onBind(Intent arg0) {
        LogUtil.log("onBind");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("onStartCommand");
        // Requires the intent to carry extras with "path" and "app_name"; a redelivered null
        // intent stops the service.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Both extras are used as given; the app name decides the APK file that ApkStorage
        // creates.
        apkPath = intent.getExtras().getString("path");
        appName = intent.getExtras().getString("app_name");
        ApkStorage.createApkFile(appName);
        // The notification and download start only if ApkStorage reports the target file
        // available; otherwise the service stops itself.
        if (ApkStorage.available) {
            showNotification();
            startDownload();
        } else {
            stopSelf();
        }
        // Service's default return is START_STICKY, so after a restart the service can get the
        // null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    public static void installApk(Context context) {

        LogUtil.log("installApk");
        // 弹出 安装界面。
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(context, MediaFileUtils.FILE_AUTHORITY, ApkStorage.apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(ApkStorage.apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Called directly from onStartCommand; the listener sends progress back through
     * updateProgress.
     */
    public void startDownload() {
        LogUtil.log("createThread");
        new FileDownloader().download(apkPath, ApkStorage.apkFile, new UpdateDownloadListener(this));
    }

    private void showNotification() {
        notifyBuilder = new NotificationHelper(this);
        // The first notification shows 0 percent until the downloader reports progress.
        notifyBuilder.setPriority(2)
                .setOngoing(false)
                .showNotification(1, "版本更新", "下载进度：" + 0 + "%",
                        R.mipmap.ic_launcher);
    }

    /**
     * -1001 means the download finished and -1002 means it failed; any other value is shown as a
     * percent, so 42 becomes "下载进度：42%". context is used only to build the install intent.
     */
    final void updateProgress(Context context,long process) {


        if (notifyBuilder == null) return;

        if (process == -1001L) {
            // FLAG_UPDATE_CURRENT means a second completion reuses the pending intent with request
            // code 1 rather than creating another.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    this,
                    NOTIFICATION_ID - 1,
                    buildInstallIntent(context),
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            notifyBuilder
                    .setContentIntent(resultPendingIntent)
                    .showNotification(1, "版本更新", "点击安装", R.mipmap.ic_launcher);
        } else if (process == -1002L) {
            notifyBuilder.showNotification(1, "版本更新", "出错了！", R.mipmap.ic_launcher);
        } else {
            notifyBuilder.showNotification(1, "版本更新", "下载进度：" + process + "%",
                    R.mipmap.ic_launcher);
        }
    }


    /**
     * Builds the same intent as installApk but returns it, so it can be wrapped in a pending
     * intent instead of started.
     */
    private Intent buildInstallIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(context, MediaFileUtils.FILE_AUTHORITY, ApkStorage.apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(ApkStorage.apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * A thread that runs startDownload off the caller's thread.
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            startDownload();
        }
    }
}
