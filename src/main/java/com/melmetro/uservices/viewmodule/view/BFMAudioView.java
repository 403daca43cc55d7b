/*
 * Shows a read-only list of audio files for one form field, or an empty-state label when there are
 * none. setOpt applies fonts and stores the layout variant. setDatas then pulls the field's value
 * out of the record JSON, accepts either an array or a single string, and feeds the paths to an
 * AudioListAdapter on the grid view. Which empty-state label appears depends on the type_conver
 * value stored by setOpt, so setOpt should run first.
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
import com.melmetro.uservices.viewmodule.audio.AudioListAdapter;
import com.melmetro.uservices.viewmodule.camera.BFMGrideView;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频列表展示
 */

public class BFMAudioView extends BFMBaseView {

    private BFMGrideView camera_rv;
    private TextView bgm_title_tx;
    private int type_conver;
    private TextView wu_tx;
    private TextView wu_right_tx;

    public BFMAudioView(Context context) {
        super(context);
    }

    public BFMAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.view_bgm_photo_view, null);
        bgm_title_tx = view.findViewById(R.id.bgm_title_tx);
        camera_rv = (BFMGrideView) view.findViewById(R.id.camera_rv);
        // A generated id keeps this grid distinct from the grids in other instances of the same
        // layout.
        camera_rv.setId(View.generateViewId());
        wu_tx = view.findViewById(R.id.wu_tx);
        wu_right_tx = view.findViewById(R.id.wu_right_tx);
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        addView(view, new LinearLayout.LayoutParams(-1, -2));
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {
    }

    @Override
    public void setOpt(BFMViewModelEx ex) {
        // Without options, the fonts and type_conver stay at their defaults, so the left-hand
        // empty-state label is used.
        if (ex == null) return;
        setExConfigFont(ex, bgm_title_tx, new TextView[]{wu_tx, wu_right_tx});
        type_conver = ex.getType_conver();
    }

    @Override
    public void setDatas(BFMViewModel model, String json) {
        super.setDatas(model, json);
        // The grid is hidden first, so a record with no data shows no list left over from an
        // earlier call.
        camera_rv.setVisibility(View.GONE);
        if (TextUtils.isEmpty(json) || json.equals("null")) return;
        Object valModel = com.alibaba.fastjson.JSON.parseObject(json).get(model.getKeyName());

        com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
        // A single string is wrapped into a one-element list, so {"rec":"a.mp3"} gives ["a.mp3"].
        // Any other value type, or a missing key, leaves the list empty.
        if (valModel instanceof com.alibaba.fastjson.JSONArray) array = (com.alibaba.fastjson.JSONArray) valModel;
        if (valModel instanceof String && !TextUtils.isEmpty(String.valueOf(valModel)))
            array.add(valModel);

        compatibleWebData(array);

        // If data_opt is null, parsing the serialised null gives no object to read "type" from,
        // so type stays 0.
        com.alibaba.fastjson.JSONObject optObj = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(model.getData_opt()));
        int type = optObj == null ? 0 : optObj.getIntValue("type");

        List<String> paths = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            paths.add(array.getString(i));
        }
        if(paths.size()>0){
            bgm_title_tx.setText(model.getKeyValue());
            // 设置grideview
            AudioListAdapter adpter = new AudioListAdapter(getContext());
            adpter.setMode(1);
            // The type from data_opt goes to the adapter as its size type.
            adpter.setImageSizeType(type);
            adpter.setPaths(paths);
            camera_rv.setAdapter(adpter);
            camera_rv.setVisibility(View.VISIBLE);
            wu_right_tx.setVisibility(View.GONE);
            wu_tx.setVisibility(View.GONE);
        } else {
            // Variant 3 shows the right-hand label and adds 7 dp above and below the title. Every
            // other value shows the left-hand label.
            if(type_conver==3){
                wu_right_tx.setVisibility(View.VISIBLE);
                bgm_title_tx.setPadding(0, UiUtils.dpToPx(getContext(), 7), 0, UiUtils.dpToPx(getContext(), 7));
            }else{
                wu_tx.setVisibility(View.VISIBLE);
            }
            bgm_title_tx.setText(model.getKeyValue());
        }

    }
}
