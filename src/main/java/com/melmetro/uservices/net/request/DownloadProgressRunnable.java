/*
 * Shows download progress in the progress dialog. It runs on the UI thread for each progress
 * report and is skipped when the dialog is missing or hidden.
 */
package com.melmetro.uservices.net.request;

class DownloadProgressRunnable implements Runnable {
    final SyncDownloadCallback owner;
    final long progress;

    DownloadProgressRunnable(SyncDownloadCallback impl,long progress) {
        this.owner=impl;
        this.progress=progress;
    }

    @Override
    public void run() {
        //转成KB
        if (owner.manager.progressDialog != null && owner.manager.progressDialog.isShowing()) {
            // Integer division truncates, so 5000 reported bytes show as 4KB.
            owner.manager.progressDialog.setContent((CharSequence) ("下载中..." + (progress / 1024) + "KB"));
        }
    }
}
