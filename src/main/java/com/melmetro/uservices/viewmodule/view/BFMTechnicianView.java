/*
 * Shows a titled grid of technicians taken from a JSON array in the record, or placeholder text
 * when there are none. setDatas first resets the view to the placeholder state. It then parses the
 * array under the model's key name into DBWorkTecEntity items. If any items exist, it fills a
 * three-column grid through TecAdapter and wires TechnicianItemClickListener with the same list.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.model.DBWorkTecEntity;
import com.melmetro.uservices.viewmodule.adapter.TecAdapter;
import com.melmetro.uservices.viewmodule.camera.BFMGrideView;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class BFMTechnicianView extends BFMBaseView {

    private TextView bgm_title_tx, wu_tx;
    private BFMGrideView camera_rv;    //图片


    @Override
    public void setOpt(BFMViewModelEx opt) {

        if (opt == null) {
            return;
        }
        // The title takes the key font and the placeholder text takes the value font; the grid
        // cells are not styled here.
        setExConfigFont(opt, bgm_title_tx, new TextView[]{wu_tx});


    }

    public BFMTechnicianView(Context context) {
        super(context);
    }

    public BFMTechnicianView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        View inflate = View.inflate(getContext(), R.layout.view_bgm_photo_view,
                null);
        bgm_title_tx = inflate.findViewById(R.id.bgm_title_tx);
        camera_rv = inflate.findViewById(R.id.camera_rv);
        wu_tx = inflate.findViewById(R.id.wu_tx);
        camera_rv.setNumColumns(3);
        addView(inflate);
    }

    @Override
    public void setViewListener(IBaseViewListener iBaseViewListener) {

    }

    @Override
    public void setDatas(BFMViewModel model, String str) {

        super.setDatas(model, str);
        bgm_title_tx.setText(model.getKeyValue());
        // The view is reset to the empty state first, so a reused view whose new record has no
        // data, or no array, hides the old grid.
        wu_tx.setVisibility(View.VISIBLE);
        camera_rv.setVisibility(View.GONE);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        JSONObject jObj = JSON.parseObject(str);

        JSONArray jsonArray = jObj.getJSONArray(model.getKeyName());
        // A record without the key leaves the placeholder showing.
        if (jsonArray == null) {
            return;
        }
        List<DBWorkTecEntity> models = JSON.parseArray(jsonArray.toJSONString(), DBWorkTecEntity.class);
        // An empty array also keeps the placeholder; for example [] parses to zero items.
        if (models.size() > 0) {
            wu_tx.setVisibility(View.GONE);
            camera_rv.setVisibility(View.VISIBLE);
            bgm_title_tx.setText(model.getKeyValue());
            TecAdapter grideAdapter = new TecAdapter(getContext());
            grideAdapter.setModels(models);
            camera_rv.setAdapter(grideAdapter);
            // The listener gets the same list the adapter shows, so click positions line up with
            // items in that list.
            camera_rv.setOnItemClickListener(new TechnicianItemClickListener(this,models));
        }
    }
}
