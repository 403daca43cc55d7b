package com.melmetro.uservices.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Writes the downloaded body into the file and tells the callback how it went; a reply that is
 * not 2xx counts as a failure.
 */
class DownloadFileCallback implements Callback {
    final FileDownloader outer;
    final FileDownloader.DownloadCallback listener;
    final File file;

    DownloadFileCallback(FileDownloader outer, FileDownloader.DownloadCallback listener, File file) {
        this.outer = outer;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The listener may be null; the result is then dropped.
        if (listener != null) {
            listener.onFailure(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A reply that is not 2xx, or has no body, takes the same failure path as a network
            // error.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            // try-with-resources closes both streams even when a read or a write fails.
            try (InputStream in = response.body().byteStream();
                 FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            if (listener != null) {
                // onSuccess runs only after the output stream is closed, so the file is complete
                // when it is reported.
                listener.onSuccess(file);
            }
        } catch (IOException e) {
            // HTTP and I/O errors both reach the listener through onFailure.
            onFailure(call, e);
        } finally {
            // The response is always closed, which releases its connection.
            response.close();
        }
    }
}
