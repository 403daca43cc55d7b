/*
 * Runs on the UI thread when the download fails. While the dialog is showing, it replaces the
 * dialog's text with a failure line that includes the exception's string form.
 */
package com.melmetro.uservices.net.request;

class DownloadErrorRunnable implements Runnable {

    final SyncDownloadCallback owner;
    final Exception exception;

    DownloadErrorRunnable(SyncDownloadCallback owner,Exception exception){
        this.owner=owner;
        this.exception=exception;
    }
    @Override
    public void run() {
        if (owner.manager.progressDialog != null && owner.manager.progressDialog.isShowing()) {
            owner.manager.progressDialog.setContent((CharSequence) ("下载失败了.." + exception));
        }
    }
}
