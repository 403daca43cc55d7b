package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * App update: ask the server for the latest version, and show the download progress text on the
 * update dialog.
 */
public interface VersionUpdateActions {
    void fetchLatestVersion(Context context);

    void showDownloadProgress(String text);
}
