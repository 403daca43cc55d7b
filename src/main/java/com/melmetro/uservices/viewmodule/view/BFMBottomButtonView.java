/*
 * A bottom bar with a call button and a navigate button. initView inflates the layout and keeps
 * both button containers. setDatas walks the model's data_opt entries: a "tel" entry names the
 * record field that holds the phone number, and a "nav" entry uses key1 to key4 to name the fields
 * read into longitude, latitude, address and radius. Click listeners that receive this view are
 * attached only at the end of setDatas, so the buttons do nothing until it has run.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

public class BFMBottomButtonView extends BFMBaseView{

    /**
     * Stay null or 0 until setDatas finds a matching entry; when several entries share an id, the
     * last one wins.
     */
    String address;
    double radius;
    String lat,lon,tel;


    private View bfm_bottom_tel_lv,bfm_bottom_nav_lv;

    public BFMBottomButtonView(Context context) {
        super(context);
    }

    public BFMBottomButtonView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {

        View view= inflate(getContext(), R.layout.view_bgm_bottom_button_view, null);
        bfm_bottom_tel_lv = view.findViewById(R.id.bfm_bottom_tel_lv);
        bfm_bottom_nav_lv = view.findViewById(R.id.bfm_bottom_nav_lv);

        addView(view);
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {

    }
    /**
     * Overridden to keep nothing, so the base options field stays null for this view.
     */
    @Override
    public void setOpt(BFMViewModelEx bfmViewModelEx) {

    }
    @Override
    public void setDatas(BFMViewModel bfmViewModel,String jsonObj) {
        super.setDatas(bfmViewModel,jsonObj);

        // Round-tripping data_opt through a JSON string lets it be read as a JSONArray of objects
        // whatever type it holds.
        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(bfmViewModel.getData_opt()));

        for(int i = 0;i<jsonArray.size();i++){
            String type_bt = jsonArray.getJSONObject(i).getString("id");
            // Entries whose id is neither "tel" nor "nav" are ignored.
            if(type_bt.equals("tel")){
                String key = jsonArray.getJSONObject(i).getString("key");
                tel = JSON.parseObject(jsonObj).getString(key);
            } else if (type_bt.equals("nav")) {
                String key1 = jsonArray.getJSONObject(i).getString("key1");
                String key2 = jsonArray.getJSONObject(i).getString("key2");
                String key3 = jsonArray.getJSONObject(i).getString("key3");
                String key4 = jsonArray.getJSONObject(i).getString("key4");
                lon = JSON.parseObject(jsonObj).getString(key1);
                lat = JSON.parseObject(jsonObj).getString(key2);
                address = JSON.parseObject(jsonObj).getString(key3);
                // getDoubleValue yields 0 when the key is missing from the record.
                radius = JSON.parseObject(jsonObj).getDoubleValue(key4);
            }
        }

        // Each call attaches new listeners, replacing those from any earlier call.
        bfm_bottom_tel_lv.setOnClickListener(new BottomCallClickListener(this));
        bfm_bottom_nav_lv.setOnClickListener(new NavigateClickListener(this));
    }

}
