/*
 * A read-only media display. It shows a title and, when initData holds paths under the view's key,
 * a grid of them through a CameraMediaAdapter. Otherwise it shows one of two empty-state labels.
 * The key's value may be a JSON array of paths or a single non-empty string, which becomes a
 * one-item list. setOpt records type_conver, which picks the empty label, so it should run before
 * setDatas.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.camera.BFMGrideView;
import com.melmetro.uservices.viewmodule.camera.CameraMediaAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频样式
 */
public class BFMVideoView extends BFMBaseView {


    private TextView wu_tx;
    private TextView wu_right_tx;
    private TextView bgm_title_tx;
    private BFMGrideView camera_rv;

    private int type_conver;

    public BFMVideoView(Context context) {
        super(context);
    }

    public BFMVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {

        View rootView = View.inflate(getContext(), R.layout.view_bgm_photo_view, null);


        bgm_title_tx = rootView.findViewById(R.id.bgm_title_tx);

        camera_rv = rootView.findViewById(R.id.camera_rv);

        // A unique id keeps several grids on one screen from sharing the layout id.
        camera_rv.setId(View.generateViewId());

        wu_tx = rootView.findViewById(R.id.wu_tx);
        wu_right_tx = rootView.findViewById(R.id.wu_right_tx);


        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(rootView, new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }


    @Override
    public void setViewListener(IBaseViewListener resultListener) {

    }

    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        if (null == modelEx) return;

        setExConfigFont(modelEx, bgm_title_tx, new TextView[]{wu_tx, wu_right_tx});

        // Kept for setDatas. It stays 0 if setOpt never runs or receives null.
        type_conver = modelEx.getType_conver();

    }

    @Override
    public void setDatas(BFMViewModel viewModel, String initData) {
        super.setDatas(viewModel, initData);

        // The grid is hidden by default. Empty data or the literal text null returns here, leaving
        // the title untouched.
        camera_rv.setVisibility(GONE);

        if (TextUtils.isEmpty(initData) || initData.equals("null")) return;

        // Any other value type, such as a number, or an empty string leaves data empty and takes
        // the empty-state path.
        Object objectData = JSON.parseObject(initData).get(viewModel.getKeyName());


        JSONArray data = new JSONArray();

        if (objectData instanceof JSONArray) {
            data = (JSONArray) objectData;

        }

        if (objectData instanceof String && !TextUtils.isEmpty(String.valueOf(objectData))) {

            data.add(objectData);
        }


        BFMBaseView.compatibleWebData(data);

        // data_opt's "type" entry (0 when missing) is the image size type for the adapter.
        int type = JSON.parseObject(JSON.toJSONString(viewModel.getData_opt())).getIntValue("type");

        List<String> paths = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            paths.add(data.getString(i));
        }




        // When there are paths, the grid is shown and both empty labels are hidden.
        if (paths.size() > 0) {

            bgm_title_tx.setText(viewModel.getKeyValue());

            CameraMediaAdapter mediaAdapter = new CameraMediaAdapter(getContext());
            mediaAdapter.setMode(1);
            mediaAdapter.setImageSizeType(type);
            mediaAdapter.setImagePaths(paths);
            camera_rv.setAdapter(mediaAdapter);
            camera_rv.setVisibility(VISIBLE);
            wu_right_tx.setVisibility(GONE);
            wu_tx.setVisibility(GONE);

        } else {

            // type_conver 3 uses the right-side empty label and pads the title 7dp top and bottom.
            // Any other value uses wu_tx.
            if (type_conver == 3) {
                wu_right_tx.setVisibility(VISIBLE);

                bgm_title_tx.setPadding(0, UiUtils.dpToPx(getContext(), 7), 0, UiUtils.dpToPx(getContext(), 7));

            } else {
                wu_tx.setVisibility(VISIBLE);
            }

            bgm_title_tx.setText(viewModel.getKeyValue());

        }



    }
}
