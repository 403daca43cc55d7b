/*
 * A row that fills both sides from the row JSON. data_opt names two fields through left_key and
 * right_key, and setDatas copies each field's value into the key and value TextViews. setOpt
 * applies only font settings, and listeners are ignored.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

/**
 * 左右两侧文字分别取自配置中left_key、right_key对应的值
 **/

public class BFMLeftRightLable extends BFMBaseView {

    private TextView bgm_key_tx;
    private TextView bgm_value_tx;

    private BFMViewModel model;


    public BFMLeftRightLable(Context context) {
        super(context);
    }

    public BFMLeftRightLable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        View inflate = View.inflate(getContext(), R.layout.view_bgm_textview_type_2, null);
        bgm_key_tx = inflate.findViewById(R.id.bgm_key_tx);
        bgm_value_tx = inflate.findViewById(R.id.bgm_value_tx);
        addView(inflate);
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {
    }

    @Override
    public void setOpt(BFMViewModelEx opt) {
        if (opt == null) return;

        //设置字体配置
        setExConfigFont(opt, bgm_key_tx, bgm_value_tx);


    }

    @Override
    public void setDatas(BFMViewModel model, String values) {
        super.setDatas(model, values);

        // data_opt is round-tripped through JSON text so it can be read as an object. An empty
        // left_key or right_key leaves that side's text untouched.
        JSONObject optJson = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
        String leftKey = optJson.getString("left_key");
        String rightKey = optJson.getString("right_key");
        if (!TextUtils.isEmpty(leftKey)) {
            // For data_opt {"left_key":"name","right_key":"qty"} and values
            // {"name":"Bolt","qty":4}, the left side shows Bolt and the right side 4, since
            // getString turns the number into text.
            bgm_key_tx.setText(String.valueOf(JSON.parseObject(values).getString(leftKey)));
        }
        if (!TextUtils.isEmpty(rightKey)) {
            bgm_value_tx.setText(String.valueOf(JSON.parseObject(values).getString(rightKey)));
        }
    }
}
