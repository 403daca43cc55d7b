package com.melmetro.uservices.util.storage;

import android.content.Context;

import com.melmetro.uservices.util.media.MediaFileUtils;

import java.io.File;

/**
 * Clears the app's files of one kind (the folders MediaFileUtils makes).
 */
public class StorageUtils {

    public static void clear(Context context, String type) {
        // getDir recreates a missing folder; listFiles gives null on an I/O error.
        File[] files = MediaFileUtils.getDir(context, type).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Failures are ignored; a non-empty subfolder stays.
            file.delete();
        }
    }
}
