/*
 * Callbacks for identity details, identity image URLs and a submit result; each comes with a
 * success flag beside its payload.
 */
package com.melmetro.uservices.mvp.partmine.view.callback;

import com.melmetro.uservices.mvp.partmine.model.IndetifyInfoModel;

import java.util.List;

public interface IdentifyView {

    void showIdentifyInfo(boolean success, IndetifyInfoModel indetifyInfoModel);

    void showIdentifyImages(boolean success, List<String> urls);

    void showIdentifySubmitResult(boolean success);
}
