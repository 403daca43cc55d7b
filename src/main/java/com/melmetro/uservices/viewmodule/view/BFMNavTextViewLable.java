/*
 * Shows an address row that opens navigation when tapped. setDatas takes longitude, latitude,
 * address and radius from a JSON record, using field names given by the model's data_opt, and
 * stores them in package-visible fields. NavClickListener is then built with this view. navType,
 * set only by the two-argument constructor, chooses the data_opt shape. A value of 1 means a
 * single object, and the record may be nested under the model's key name. Any other value means an
 * array of entries that is searched for id "nav".
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class BFMNavTextViewLable extends BFMBaseView {

    private TextView bgm_key_tx;
    private TextView bgm_value_tx;
    /**
     * Stays 0 when either of the other constructors is used, which takes the array branch in
     * setDatas.
     */
    private int navType;

    public BFMNavTextViewLable(Context context, int navType) {
        super(context);
        this.navType = navType;
    }

    public BFMNavTextViewLable(Context context) {
        super(context);
    }

    public BFMNavTextViewLable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These four fields hold the last parsed location. They are not reset when setDatas starts, so
     * a value from an earlier call remains when a later record does not supply it.
     */
    String address;
    String lon;
    String lat;
    double radius;

    @Override
    protected void initView() {
        View inflate = View.inflate(getContext(), R.layout.view_bgm_textview_type_4,
                null);
        bgm_key_tx = inflate.findViewById(R.id.bgm_key_tx);
        bgm_value_tx = inflate.findViewById(R.id.bgm_value_tx);
        bgm_key_tx.setTextColor(Color.parseColor("#666666"));
        bgm_value_tx.setTextColor(Color.parseColor("#FF0378EC"));
        addView(inflate);
    }

    @Override
    public void setViewListener(IBaseViewListener iBaseViewListener) {

    }


    @Override
    public void setDatas(BFMViewModel model, String str) {
        super.setDatas(model, str);
        // Null, empty or the literal string "null" leave the row unchanged, with no listener
        // attached.
        if (TextUtils.isEmpty(str) || (!TextUtils.isEmpty(str) && str.equals("null"))) {
            return;
        }
        if (navType == 1) {
            //矫正 str
            JSONObject listJsonObject = JSON.parseObject(str).getJSONObject(model.getKeyName());
            if (listJsonObject != null) {
                str = listJsonObject.toJSONString();
            }
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
            String key1 = jsonObject.getString("key1");
            String key2 = jsonObject.getString("key2");
            String key3 = jsonObject.getString("key3");
            String key4 = jsonObject.getString("key4");
            lon = JSON.parseObject(str).getString(key1);
            lat = JSON.parseObject(str).getString(key2);
            // The address is set only when city_str is non-empty, and is then city_str followed by
            // the key3 field; for example "CityA" and "Road 1" give "CityARoad 1".
            if (!TextUtils.isEmpty(JSON.parseObject(str).getString("city_str"))) {
                address = JSON.parseObject(str).getString("city_str") + JSON.parseObject(str).getString(key3);
            }
            // getDoubleValue yields 0 when the key4 field is absent.
            radius = JSON.parseObject(str).getDoubleValue(key4);
        } else {
            //key1 经度   key2 纬度  key3 地址

            JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(model.getData_opt()));
            // Every entry with id "nav" is applied in turn, so when several entries match, the
            // last one wins.
            for (int i = 0; i < jsonArray.size(); i++) {
                if (jsonArray.getJSONObject(i).getString("id").equals("nav")) {
                    String key1 = jsonArray.getJSONObject(i).getString("key1");
                    String key2 = jsonArray.getJSONObject(i).getString("key2");
                    String key3 = jsonArray.getJSONObject(i).getString("key3");
                    String key4 = jsonArray.getJSONObject(i).getString("key4");
                    lon = JSON.parseObject(str).getString(key1);
                    lat = JSON.parseObject(str).getString(key2);
                    // Unlike the navType 1 branch, the address here is the key3 field alone, with
                    // no city prefix.
                    address = JSON.parseObject(str).getString(key3);
                    radius = JSON.parseObject(str).getDoubleValue(key4);

                }
            }
        }

        // Without an address the row shows the placeholder, loses its compound drawables and gets
        // no listener.
        if (TextUtils.isEmpty(address)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setCompoundDrawables(null, null, null, null);
        } else {
            bgm_value_tx.setText(address);
            bgm_value_tx.setOnClickListener(new NavClickListener(this));
        }


    }

    @Override
    public void setKeyText(String str) {
        bgm_key_tx.setText(str);
    }

    @Override
    public void setValueText(String str) {
        bgm_value_tx.setText(str);


    }

    @Override
    public void setOpt(BFMViewModelEx opt) {

        if (opt == null)
            return;

        setExConfigFont(opt, bgm_key_tx, new TextView[]{bgm_value_tx});
    }

}
