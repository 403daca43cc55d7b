/*
 * Read-only display of the images stored under a key. setOpt records type_conver and applies
 * fonts. setDatas hides the grid, reads the stored value, which may be an array or a single
 * string, and builds a list of paths. If there are paths, it fills an ImageGridAdapter sized by
 * the "type" in data_opt and shows the grid. Otherwise it shows one of two placeholder texts,
 * chosen by type_conver.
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
import com.melmetro.uservices.viewmodule.camera.ImageGridAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class BFMPhotoView extends BFMBaseView {
    private TextView bgm_title_tx;
    private TextView wu_tx, wu_right_tx;
    private BFMGrideView camera_rv;

    /**
     * Set from setOpt and stays 0 if setOpt is never called or gets null. The value 3 selects
     * wu_right_tx plus extra vertical padding on the title; anything else selects wu_tx.
     */
    private int type_conver;


    public BFMPhotoView(Context context) {
        super(context);
    }


    public BFMPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.view_bgm_photo_view, null);
        bgm_title_tx = view.findViewById(R.id.bgm_title_tx);
        camera_rv = view.findViewById(R.id.camera_rv);
        camera_rv.setId(View.generateViewId());
        wu_tx = view.findViewById(R.id.wu_tx);
        wu_right_tx = view.findViewById(R.id.wu_right_tx);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    }


    @Override
    public void setViewListener(IBaseViewListener listener) {

    }


    @Override
    public void setOpt(BFMViewModelEx ex) {

        if (ex == null) {
            return;
        }
        type_conver = ex.getType_conver();

        setExConfigFont(ex, bgm_title_tx, wu_tx, wu_right_tx); // 设置字体

    }


    @Override
    public void setDatas(BFMViewModel model, String json) {
        super.setDatas(model, json);

        // The grid is hidden at the start of every call, so an empty or "null" json leaves it
        // hidden and shows no placeholder.
        camera_rv.setVisibility(GONE);

        if (TextUtils.isEmpty(json) || json.equals("null")) {
            return;
        }


        Object o = JSON.parseObject(json).get(model.getKeyName());

        JSONArray array = new JSONArray();
        // Example: {"k":["a","b"]} gives two paths and {"k":"a"} gives one. An empty string, a
        // number or a missing key gives none, which falls through to the placeholder branch.
        if (o instanceof JSONArray) {
            array = (JSONArray) o;
        }

        if (o instanceof String) {
            if (!TextUtils.isEmpty(String.valueOf(o)))
                array.add(o);
        }


        // getIntValue gives 0 when data_opt has no "type".
        int type = JSON.parseObject(JSON.toJSONString(model.getData_opt())).getIntValue("type");

        List<String> paths = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            paths.add(array.getString(i));
        }

        if (paths.size() > 0) {
            bgm_title_tx.setText(model.getKeyValue());
            ImageGridAdapter adpter = new ImageGridAdapter(getContext());
            adpter.setType(1);
            adpter.setImageSizeType(type);
            adpter.setImagePaths(paths);
            camera_rv.setAdapter(adpter);
            camera_rv.setVisibility(VISIBLE);

            // Both placeholders are hidden when images are shown, and the method returns before
            // the placeholder branch.
            wu_right_tx.setVisibility(GONE);
            wu_tx.setVisibility(GONE);
            return;
        }

        // Placeholders are only made visible here; only the image branch above hides them again.
        if (type_conver == 3) {
            wu_right_tx.setVisibility(VISIBLE);
            bgm_title_tx.setPadding(0, UiUtils.dpToPx(getContext(), 7), 0, UiUtils.dpToPx(getContext(), 7));
        } else {
            wu_tx.setVisibility(VISIBLE);
        }
        bgm_title_tx.setText(model.getKeyValue());

    }


}
