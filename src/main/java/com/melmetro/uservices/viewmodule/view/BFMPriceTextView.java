/*
 * Read-only text row whose value is assembled from the pieces listed in data_opt. setData stores
 * the model, ignoring null. setOpt stores the options and applies fonts to both texts. setDatas
 * walks the data_opt array in order: each piece is either looked up in the json or taken as
 * literal text. Example: data_opt [{"value":"$"},{"key":"price"}] with json {"price":"12"} shows
 * "$12".
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class BFMPriceTextView extends BFMBaseView {
    private TextView bgm_key_tx, bgm_value_tx;
    private BFMViewModel model;
    private BFMViewModelEx modelEx;

    public BFMPriceTextView(Context context) {
        super(context);
    }


    public BFMPriceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.view_bgm_textview, null);
        bgm_key_tx = view.findViewById(R.id.bgm_key_tx);
        bgm_value_tx = view.findViewById(R.id.bgm_value_tx);
        addView(view);
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {

    }

    @Override
    public void setData(BFMViewModel model) {
        if (model == null) {
            return;
        }
        // A null model is ignored and the previously stored one is kept.
        this.model = model;
    }

    @Override
    public void setKeyText(String key) {
        bgm_key_tx.setText(key);
        addTextViewPrefix(bgm_key_tx, key);
    }

    @Override
    public void setValueText(String value) {
        bgm_value_tx.setText(value);
    }

    @Override
    public void setOpt(BFMViewModelEx ex) {
        if (ex == null) {
            return;
        }

        this.modelEx = ex;

        setExConfigFont(ex, bgm_key_tx, bgm_value_tx); // 设置字体

    }

    @Override
    public void setDatas(BFMViewModel model, String json) {
        super.setDatas(model, json);

        // A data_opt that does not parse to an array becomes empty, so the value text ends up
        // empty.
        JSONArray array = JSON.parseArray(JSON.toJSONString(model.getData_opt()));
        if (array == null) {
            array = new JSONArray();
        }

        JSONObject modelJson = JSON.parseObject(json);
        // A json that parses to null is replaced by an empty object, so every "key" piece then
        // finds no value.
        if (modelJson == null) {
            modelJson = new JSONObject();
        }
        StringBuffer sb = new StringBuffer();
        // each entry either names a field of the data ("key") or is literal text ("value")
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            // If an entry has both fields, "key" wins; an entry with neither adds nothing.
            if (object.containsKey("key")) {
                // A key missing from the json gives null, and StringBuffer.append of a null String
                // adds the text "null".
                sb.append(modelJson.getString(object.getString("key")));
            } else if (object.containsKey("value")) {
                sb.append(object.getString("value"));
            }
        }

        bgm_value_tx.setText(sb.toString());
    }
}
