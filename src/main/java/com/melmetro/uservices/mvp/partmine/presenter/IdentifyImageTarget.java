package com.melmetro.uservices.mvp.partmine.presenter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.melmetro.uservices.util.FileUtils;
import com.melmetro.uservices.util.LogUtil;

import java.io.File;
import java.util.Map;

/**
 * Glide target that stores the downloaded image file in the shared map under "front", "behind" or
 * "hold".
 */
class IdentifyImageTarget implements com.bumptech.glide.g.a.o<File> {

    final RealIdentifyPresenter presenter;
    final String type;
    final Map maps;

    IdentifyImageTarget(RealIdentifyPresenter presenter, String type, Map maps) {
        this.presenter = presenter;
        this.type = type;
        this.maps = maps;
    }


    @Override
    public void a(@Nullable Drawable Drawable) {
        LogUtil.info("Glide  onLoadStarted");
    }

    @Override
    public void c(@Nullable Drawable Drawable) {
        LogUtil.info("Glide  onLoadFailed");
    }

    @Override
    public void a(File resource, com.bumptech.glide.g.b.f_2<? super File> transition) {
        LogUtil.info("Glide  onResourceReady");
        // Any type other than "front" or "behind" is stored as "hold".
        if (type.equals("front")) {
            maps.put("front", resource);
        } else if (type.equals("behind")) {
            maps.put("behind", resource);
        } else {
            maps.put("hold", resource);
        }

        // The name, file type and length are only logged; nothing else reads them.
        String fileName = resource.getName();
        LogUtil.info("fileName:" + fileName);
        String fileType = FileUtils.getFileType(fileName);
        LogUtil.info("fileType:" + fileType);

        long len = resource.length();
        LogUtil.info("identity_hold  resource.length():" + len);
    }

    @Override
    public void b(@Nullable Drawable Drawable) {
        LogUtil.info("Glide  onLoadCleared");
    }

    @Override
    public void b(com.bumptech.glide.g.a.n cb) {
        // Passing Integer.MIN_VALUE for both dimensions asks Glide for the original size instead
        // of a view-bound one.
        cb.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
        LogUtil.info("Glide  getSize");
    }

    @Override
    public void a(com.bumptech.glide.g.a.n cb) {
        LogUtil.info("Glide  removeCallback");
    }

    @Override
    public void a(@Nullable com.bumptech.glide.g.c_2 request) {
        LogUtil.info("Glide  setRequest");
    }

    @Nullable
    @Override
    public com.bumptech.glide.g.c_2 getRequest() {
        LogUtil.info("Glide  getRequest");
        // Always returns null, so Glide never sees a stored request for this target.
        return null;
    }

    @Override
    public void onStart() {
        LogUtil.info("Glide  onStart");
    }

    @Override
    public void onStop() {
        LogUtil.info("Glide  onStop");
    }

    @Override
    public void onDestroy() {
        LogUtil.info("Glide  onDestroy");
    }
}
