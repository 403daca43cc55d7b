package com.melmetro.uservices.cache.listener;

import android.content.Context;

import java.io.File;

/**
 * File upload: an image, or a file of the given type (0 image, 1 video, 2 audio), each with the
 * uuid it belongs to.
 */
public interface ImageUploadActions {
    void uploadImageFile(Context context, File file, String uuid);
    void uploadMediaFile(Context context,File file,String uuid,int type);
}
