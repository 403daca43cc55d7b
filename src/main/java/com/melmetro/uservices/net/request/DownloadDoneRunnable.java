/*
 * Runs on the UI thread after a sync file downloads. It appends a line to the progress dialog's
 * existing text rather than replacing it, and does nothing if the dialog is missing or hidden.
 */
package com.melmetro.uservices.net.request;

class DownloadDoneRunnable implements Runnable {
    final SyncDownloadCallback owner;
    DownloadDoneRunnable(SyncDownloadCallback impl){
        this.owner=impl;
    }
    @Override
    public void run() {
        if (owner.manager.progressDialog != null && owner.manager.progressDialog.isShowing()) {
            owner.manager.progressDialog.setContent((CharSequence) (owner.manager.progressDialog.getContentView().getText().toString() + "\n下载完成，开始同步..."));
        }
    }
}
