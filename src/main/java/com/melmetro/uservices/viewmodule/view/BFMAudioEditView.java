/*
 * Hosts an audio recording fragment inside a form field and reports the upload URLs of the
 * recordings as the field's result. setActivity must be called before setDatas, which builds the
 * fragment once, adds it to a container with a generated id, and hands over the title and existing
 * paths after a short delay. getResult reads the fragment's upload URLs. addSyncData passes the
 * record's uuid to the fragment for syncing.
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
import com.melmetro.uservices.viewmodule.audio.AudioRecordFragment;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频编辑
 */

public class BFMAudioEditView extends BFMBaseView {

    private String uuid;

    /**
     * Upload limit read from the maxSize key of data_opt. It stays 0 when data_opt has no such
     * key.
     */
    private int maxSize;
    private FragmentActivity activity;
    private int resId;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public BFMAudioEditView(Context context) {
        super(context);
    }

    public BFMAudioEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.view_bgm_photo_edit_view, null);
        // Each instance gets a fresh id for its fragment container. Without this, several of these
        // views in one activity would all have their fragments added to the first matching
        // container.
        resId  =View.generateViewId();
        view.findViewById(R.id.bfm_fv).setId(resId);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        addView(view, new LinearLayout.LayoutParams(-1, -2));
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {

    }

    BFMViewModelEx ex;

    @Override
    public void setOpt(BFMViewModelEx ex) {
        this.ex = ex;
    }

    @Override
    public BFMViewResultModel getResult() {
        if (TextUtils.isEmpty(keyName))
            return null;
        if (cameraFragment == null) return null;

        com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(cameraFragment.getUploadUrls()));
        // A required field with no uploads reports null instead of []. For example, notNull with
        // zero URLs gives keyValue null, while an optional field with zero URLs gives [].
        if (isNotNull() && array!=null&&array.size()==0) {
            array = null;
        }
        return new BFMViewResultModel().setKeyName(keyName).setTitle(keyTitle).setKeyValue(array);
    }

    AudioRecordFragment cameraFragment;

    @Override
    public void setDatas(BFMViewModel model, String json) {
        super.setDatas(model, json);
        // Only the first call builds the fragment. Later calls return here without updating the
        // paths.
        if (cameraFragment != null) return;
        // Both the existing audio list under keyName and the record's uuid are read from the
        // record JSON.
        com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseObject(json).getJSONArray(model.getKeyName());
        uuid = com.alibaba.fastjson.JSON.parseObject(json).getString("uuid");
        if (model.getData_opt() != null) {
            com.alibaba.fastjson.JSONObject optObject = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(model.getData_opt()));
            if (optObject != null && optObject.getInteger("maxSize") != null)
                maxSize = optObject.getInteger("maxSize");
        }
        compatibleWebData(array);
        List<String> paths = new ArrayList<>();

        if(array!=null){
            for (int i = 0; i < array.size(); i++) {
                paths.add(array.getString(i));
            }
        }

        if (cameraFragment != null) {
            if (paths.size() > 0)
                cameraFragment.setUrls(paths);
            return;
        }
        cameraFragment = new AudioRecordFragment();
        // commit() only schedules the transaction. The runnable therefore receives the title and
        // paths 300 ms later, once the fragment has had time to attach.
        activity.getSupportFragmentManager().beginTransaction().add(resId, cameraFragment).commit();
        String title = model.getKeyValue();
        new Handler().postDelayed(new  AudioEditApplyRunnable(this, title, paths), 300);
    }

    @Override
    public void addSyncData() {
        super.addSyncData();
        if (cameraFragment == null) return;
        // This runs only after setDatas has created the fragment, so uuid is the one read from
        // that record.
        ImageModelEx imageModelEx = new ImageModelEx(uuid, 10);
        cameraFragment.syncUploadData(imageModelEx);
    }
}
