package com.melmetro.uservices.util.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.melmetro.uservices.constants.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's media files: where they are made, the camera and gallery pickers that fill them, and
 * telling the gallery about new ones. Results come back to the fragment under the request codes
 * its onActivityResult reads: 5005 camera, 5002 album, 9001 video recorded into cameraFile, 5004
 * picked video.
 */
public class MediaFileUtils {

    /**
     * Must equal the authority of the FileProvider declared in the manifest, or getUriForFile
     * throws.
     */
    public static final String FILE_AUTHORITY = AppConstants.PACKAGE_NAME + ".fileprovider";

    /**
     * The file the last camera capture or recording was written to.
     */
    public static File cameraFile;

    /**
     * The uri of the last camera capture.
     */
    public static Uri imageUri;

    /**
     * The app's folder for one kind of file ("VIDEO", "MP3", "SYNC", ...).
     */
    public static File getDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        // External storage may be unavailable; the app's internal files folder is used then.
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * A new file of that kind, named by its time.
     */
    public static File createFile(Context context, String type, String suffix) {
        // Only the name is made; nothing is written. Two files of one kind in the same millisecond
        // get the same name.
        return new File(getDir(context, type), type + "_" + System.currentTimeMillis() + suffix);
    }

    public static File createCropFile(Context context) {
        return createFile(context, "CROP", ".jpg");
    }

    /**
     * Adds the file to the gallery.
     */
    public static void scanFile(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    private static Uri getUri(Context context, File file) {
        // From API 24 a file uri handed to another app throws, so the camera gets a content uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, FILE_AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Starts the camera writing into a new cameraFile.
     */
    public static Intent captureIntent(Context context, String action, String type, String suffix) {
        // Each call replaces cameraFile and imageUri, so only the latest capture's file can be
        // found.
        cameraFile = createFile(context, type, suffix);
        imageUri = getUri(context, cameraFile);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Lets the camera app write into the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static void takePhoto(Fragment fragment) {
        fragment.startActivityForResult(captureIntent(fragment.getContext(), MediaStore.ACTION_IMAGE_CAPTURE, "IMAGE", ".jpg"), 5005);
    }

    public static void recordVideo(Fragment fragment) {
        fragment.startActivityForResult(captureIntent(fragment.getContext(), MediaStore.ACTION_VIDEO_CAPTURE, "VIDEO", ".mp4"), 9001);
    }

    /**
     * Opens the gallery; maxCount above 1 lets several be picked.
     */
    public static void pickPhoto(Fragment fragment, int maxCount) {
        fragment.startActivityForResult(pickIntent("image/*", maxCount), 5002);
    }

    public static void pickVideo(Fragment fragment, int maxCount) {
        fragment.startActivityForResult(pickIntent("video/*", maxCount), 5004);
    }

    public static Intent pickIntent(String mimeType, int maxCount) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        // A request only: the picker may ignore it, and maxCount itself is not enforced.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        return intent;
    }

    /**
     * Null when the file is no image.
     */
    public static Bitmap loadBitmap(String path) {
        // Decodes at full size, with no sampling.
        return BitmapFactory.decodeFile(path);
    }

    public static boolean compressToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100; PNG ignores the value.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
