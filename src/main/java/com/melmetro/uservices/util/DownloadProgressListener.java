package com.melmetro.uservices.util;

import com.socks.library.KLog;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.body.ProgressInfo;

/**
 * Forwards progress to the callback. When the length is unknown (-1) it sends a byte count instead
 * of a percent, so callers cannot tell the two apart.
 */
class DownloadProgressListener implements ProgressListener {
    final FileDownloader outer;
    final FileDownloader.DownloadCallback listener;

    DownloadProgressListener(FileDownloader outer, FileDownloader.DownloadCallback listener){
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onProgress(ProgressInfo progressInfo) {
        KLog.e(progressInfo.toString());
        // A null callback still gets logged but receives nothing.
        if(listener == null) return;
        if(progressInfo.getContentLength()==-1){
            listener.onProgress(progressInfo.getCurrentbytes());
        }else {
            listener.onProgress(progressInfo.getPercent());
        }
    }

    /**
     * Errors are ignored here; failures reach the callback through DownloadFileCallback.
     */
    @Override
    public void onError(long id, Exception e) {

    }
}
