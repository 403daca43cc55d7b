package com.melmetro.uservices.util;

import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.util.media.MediaFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compressed pictures go to AppConstants.filePath, set by init at start.
 */
public class FileUtils {

    public static void init() {
        // Must run before prepareOutput and saveJpeg, which read filePath.
        AppConstants.filePath = MediaFileUtils.getDir(SoftApplication.instance, "COMPRESS").getAbsolutePath();
    }

    public static void prepareOutput() {
        // mkdirs creates any missing parents and does nothing when the folder already exists.
        new File(AppConstants.filePath).mkdirs();
    }

    /**
     * Saves the bitmap as JPEG under the last segment of name in AppConstants.filePath. Null when
     * there is no bitmap or it can't be written.
     */
    public static File saveJpeg(Bitmap bitmap, String name, int quality) {
        if (bitmap == null) {
            return null;
        }
        // Only the last path segment is used: "a/b/c.jpg" is saved as c.jpg, replacing any file of
        // that name.
        File file = new File(AppConstants.filePath, new File(name).getName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // quality runs from 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // The finally closes the stream before the caller receives the file.
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The MIME type the file's extension stands for, or null when it is unknown.
     */
    public static String getMimeType(String path) {
        // A name with no usable extension ends in null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        // The lookup is lowercased so "photo.JPG" still maps to image/jpeg.
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
