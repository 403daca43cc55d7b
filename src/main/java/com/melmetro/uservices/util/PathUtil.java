package com.melmetro.uservices.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.melmetro.uservices.util.media.MediaFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File system paths of picked and captured media.
 */
public class PathUtil {

    public static String getFilePath(Context context, File file) {
        return file.getAbsolutePath();
    }

    /**
     * The file behind a file or content uri; content without a file of its own is copied into the
     * app's IMAGE folder. Null when it can't be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already names the file, so no query or copy is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The query may return null or an empty cursor; either falls through to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // providers without a _data column, such as FileProvider
        }
        // Content with no path of its own is copied; each call makes a new file, named by time, in
        // the IMAGE folder.
        File copy = MediaFileUtils.createFile(context, "IMAGE", ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The path is of the app's copy, which stays on disk after this returns.
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
