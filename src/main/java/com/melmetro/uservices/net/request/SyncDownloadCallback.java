/*
 * Bridges FileDownloader callbacks to SyncManager. Progress, success and failure each post a
 * runnable to the activity's UI thread to update the shared progress dialog. On success the file
 * is then passed to downloadAndImport with the URL and range description kept from the request.
 */
package com.melmetro.uservices.net.request;

import com.melmetro.uservices.util.FileDownloader;

import java.io.File;

class SyncDownloadCallback implements FileDownloader.DownloadCallback {

    final SyncManager manager;

    final String url;
    final String timeDesc;

    SyncDownloadCallback(SyncManager manager,String url,String timeDesc){
        this.manager=manager;
        this.url=url;
        this.timeDesc=timeDesc;
    }

    @Override
    public void onSuccess(File file) {
        if (manager.activity != null) {
            manager.activity.runOnUiThread(new DownloadDoneRunnable(this));
        }
        // The import starts even when there is no activity to post the UI update to.
        manager.downloadAndImport(file,url,timeDesc);
    }

    @Override
    public void onProgress(long progress) {
        if (manager.activity == null) {
            return;
        }
        manager.activity.runOnUiThread(new DownloadProgressRunnable(this,progress));
    }

    @Override
    public void onFailure(Exception e) {
        if (manager.activity == null) {
            return;
        }
        manager.activity.runOnUiThread(new DownloadErrorRunnable(this,e));
    }
}
