/*
 * Declares two upload-result callbacks, each getting a success flag and an UpLoadImageModel; the
 * first one also carries the isOpenDoor, isCompleteWork and isStartWork flags.
 */
package com.melmetro.uservices.mvp.partworkbench.view.callback;

import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;

public interface ImageUploadCallback {

    void onImageUploadedWithFlags(boolean success, UpLoadImageModel model, boolean isOpenDoor, boolean isCompleteWork, boolean isStartWork);
    void onImageUploaded(boolean success, UpLoadImageModel model);
}
