/*
 * Glide target that receives a downloaded identity image as a File and stores it in the caller's
 * map under "front", "behind" or "hold", chosen by the type string given at construction. The map
 * is filled in place when the file arrives, so the caller sees the entry only after
 * onResourceReady runs. Every other callback only logs; the target keeps no request and asks Glide
 * for the image at its original size.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.melmetro.uservices.util.FileUtils;
import com.melmetro.uservices.util.LogUtil;

import java.io.File;
import java.util.Map;

class IdentifyImageTarget implements com.bumptech.glide.request.target.Target<File> {

    final RealIdentifyPresenter presenter;
    final String type;
    /**
     * Raw Map written in place; RealIdentifyPresenter passes its caller's Map of String to File,
     * so entries land in that map.
     */
    final Map maps;

    IdentifyImageTarget(RealIdentifyPresenter presenter, String type, Map maps) {
        this.presenter = presenter;
        this.type = type;
        this.maps = maps;
    }


    @Override
    public void onLoadStarted(@Nullable Drawable Drawable) {
        LogUtil.info("Glide  onLoadStarted");
    }

    @Override
    public void onLoadFailed(@Nullable Drawable Drawable) {
        LogUtil.info("Glide  onLoadFailed");
    }

    @Override
    public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
        LogUtil.info("Glide  onResourceReady");
        // Any type other than "front" or "behind" is stored under "hold".
        if (type.equals("front")) {
            maps.put("front", resource);
        } else if (type.equals("behind")) {
            maps.put("behind", resource);
        } else {
            maps.put("hold", resource);
        }

        // Name, MIME type and length are only logged and do not affect the map.
        String fileName = resource.getName();
        LogUtil.info("fileName:" + fileName);
        String fileType = FileUtils.getMimeType(fileName);
        LogUtil.info("fileType:" + fileType);

        long len = resource.length();
        LogUtil.info("identity_hold  resource.length():" + len);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable Drawable) {
        LogUtil.info("Glide  onLoadCleared");
    }

    @Override
    public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL value, so the file is loaded without
        // resizing.
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
        LogUtil.info("Glide  getSize");
    }

    @Override
    public void removeCallback(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        LogUtil.info("Glide  removeCallback");
    }

    @Override
    public void setRequest(@Nullable com.bumptech.glide.request.Request request) {
        // The request Glide passes in is not stored.
        LogUtil.info("Glide  setRequest");
    }

    @Nullable
    @Override
    public com.bumptech.glide.request.Request getRequest() {
        LogUtil.info("Glide  getRequest");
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
