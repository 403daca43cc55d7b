/*
 * An editable media picker for one key. It hosts an ImagePickerFragment in its inflated container
 * and reports the fragment's paths as a JSON array. setActivity must be called before setDatas.
 * The first setDatas call creates the fragment, adds it to a container with a generated id, and
 * hands the title and initial paths to VideoEditApplyRunnable after 300 ms. Until that fragment
 * exists, getResult returns null and addSyncData skips syncing.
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
import com.melmetro.uservices.viewmodule.camera.ImagePickerFragment;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑图片样式
 */
public class BFMVideoEditView extends BFMBaseView{

    private int resId;
    private FragmentActivity activity;
    private String uuid;
    int maxSize;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public BFMVideoEditView(Context context) {
        super(context);
    }

    public BFMVideoEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {

        View rootView = View.inflate(getContext(), R.layout.view_bgm_photo_edit_view, null);

        // A generated id stops several of these views on one screen from sharing the layout's
        // container id, so each fragment lands in its own container.
        resId = View.generateViewId();

        rootView.findViewById(R.id.bfm_fv).setId(resId);

        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(rootView, new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    }

    @Override
    public void setViewListener(IBaseViewListener resultListener) {

    }

    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        this.modelEx = modelEx;

    }
    ImagePickerFragment cameraFragment;
    BFMViewModelEx modelEx;
    @Override
    public BFMViewResultModel getResult() {
        // Returns null when there is no key, or when setDatas has not yet created the fragment.
        if (TextUtils.isEmpty(keyName)) return null;


        if (cameraFragment == null) return null;

        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(cameraFragment.getImagePaths()));

        // When isNotNull holds, an empty selection is reported as a null value instead of [].
        // Otherwise [] is kept.
        if (isNotNull() && null != jsonArray && jsonArray.size() == 0) {

            jsonArray = null;

        }

        return new BFMViewResultModel()
                .setKeyName(keyName)
                .setTitle(keyTitle)
                .setKeyValue(jsonArray);
    }

    @Override
    public void setDatas(BFMViewModel viewModel, String initData) {
        super.setDatas(viewModel, initData);

        // Only the first call builds the fragment. Later calls return here without applying new
        // paths.
        if (null != cameraFragment) return;

        JSONArray data = JSON.parseObject(initData).getJSONArray(viewModel.getKeyName());

        uuid = JSON.parseObject(initData).getString("uuid");


        if (null != viewModel.getData_opt()) {
            JSONObject data_opt = JSON.parseObject(JSON.toJSONString(viewModel.getData_opt()));
            if (null != data_opt) {
                // maxSize stays 0 when data_opt has no such entry.
                maxSize = data_opt.getIntValue("maxSize");
            }
        }



        BFMBaseView.compatibleWebData(data);


        List<String> paths = new ArrayList<>();

        if (data != null) {

            for (int i = 0; i < data.size(); i++) {
                paths.add(data.getString(i));
            }
        }

        if (null != cameraFragment) {

            if (paths.size() > 0) cameraFragment.replaceNetImages(paths);

            return;
        }

        cameraFragment = new ImagePickerFragment();

        // commit() runs asynchronously, so the fragment is not yet attached here. The delayed
        // runnable applies the paths and title afterwards.
        activity.getSupportFragmentManager().beginTransaction().add(resId, cameraFragment).commit();

        String keyValue = viewModel.getKeyValue();
        new Handler().postDelayed(new VideoEditApplyRunnable(this, keyValue, paths), 300);

    }

    @Override
    public void addSyncData() {
        super.addSyncData();

        if (null == cameraFragment) return;

        // uuid is read from initData, so this relies on setDatas having run.
        cameraFragment.syncImageData(new ImageModelEx(uuid, 10));

    }
}
