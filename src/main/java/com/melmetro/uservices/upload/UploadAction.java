/*
 * Contract for reporting the push registration ID and the device location to the server;
 * UploadPresenter implements it.
 */
package com.melmetro.uservices.upload;

import android.content.Context;

public interface UploadAction {
    /**
     * 上报JPUSH
     */
    void uploadJpushId(Context context);

    /**
     * 上报经纬度
     */
    void uploadLocation(Context context);

}
