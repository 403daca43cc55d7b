/*
 * Single-image field backed by a SingleCameraFragment. setActivity must be called before the first
 * setDatas, which adds the fragment to a container with a generated id. On that first call the
 * stored url is handed to a PhotoSingleUpdateTask posted 300 ms later; on later calls a non-empty
 * url is loaded straight into the fragment. getResult calls the fragment's syncImageData, then
 * returns its getUrl as the key value.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.db.model.ImageModelEx;
import com.melmetro.uservices.viewmodule.camera.SingleCameraFragment;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class BFMPhotoSingleView extends BFMBaseView {
    /**
     * Generated id given to the R.id.bfm_fv container in initView; the fragment is added to this
     * id.
     */
    private int resId;
    private FragmentActivity activity;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    SingleCameraFragment cameraFragment;
    BFMViewModelEx ex;

    public BFMPhotoSingleView(Context context) {
        super(context);
    }

    public BFMPhotoSingleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.view_bgm_photo_edit_view, null);

        resId = View.generateViewId();
        view.findViewById(R.id.bfm_fv).setId(resId);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    }


    @Override
    public void setViewListener(IBaseViewListener listener) {

    }


    @Override
    public void setOpt(BFMViewModelEx ex) {
        this.ex = ex;
    }


    @Override
    public BFMViewResultModel getResult() {

        if (TextUtils.isEmpty(keyName)) {
            return null;
        }

        // Null until the first setDatas has created the fragment.
        if (cameraFragment == null) {
            return null;
        }

        // Runs on every getResult call, before the url is read, using the tag "person_logo" and
        // the number 10.
        cameraFragment.syncImageData(new ImageModelEx("person_logo", 10));
        // The result carries only the key name and the url; no title is set.
        return new BFMViewResultModel().setKeyName(keyName).setKeyValue(cameraFragment.getUrl());
    }

    @Override
    public void setDatas(BFMViewModel model, String json) {
        super.setDatas(model, json);

        JSONObject stored = JSON.parseObject(json);
        // A json that parses to null gives a null url here instead of throwing.
        String url_logo = stored == null ? null : stored.getString(model.getKeyName());
        if (cameraFragment != null) {
            // Once the fragment exists, a non-empty url is loaded at once; an empty one leaves the
            // current image as it is.
            if (!TextUtils.isEmpty(url_logo))
                cameraFragment.loadImage(url_logo);
            return;
        }


        cameraFragment = new SingleCameraFragment();
        // commit() schedules the add, so the fragment may not be attached yet; the initial url
        // therefore goes through the task posted below rather than through loadImage.
        activity.getSupportFragmentManager().beginTransaction().add(resId, cameraFragment).commit();


        final String keyValue = model.getKeyValue();
        new Handler().postDelayed(new PhotoSingleUpdateTask(this, keyValue, url_logo), 300);

    }


}
