/*
 * A divider whose thickness is its top padding. initView sets a 10 dp default and a fixed
 * background; setDatas can replace the padding with data_opt's lineHeight in dp, and setOpt can
 * replace the background with a configured color.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

/**
 * 分割线
 * 动态调整高度
 **/
public class BFMLineView extends BFMBaseView {
    public BFMLineView(Context context) {
        super(context);
    }

    public BFMLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        //设置默认高度
        setPadding(0, UiUtils.dpToPx(getContext(), 10), 0, 0);
        setBackgroundColor(Color.parseColor("#F5F5F5"));

    }

    @Override
    public void setViewListener(IBaseViewListener listener) {
    }

    @Override
    public void setDatas(BFMViewModel model, String values) {
        super.setDatas(model, values);
        //设置高度
        if (model.getData_opt() == null) return;
        JSONObject optJson = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
        if (optJson == null) return;
        //使用int来标示高度
        int lineHeight = optJson.getIntValue("lineHeight");
        // getIntValue yields 0 for a missing lineHeight, and 0 keeps the current padding; a value
        // of 20 becomes dpToPx(20) pixels of top padding.
        if (lineHeight == 0) return;
        setPadding(0, UiUtils.dpToPx(getContext(), lineHeight), 0, 0);

    }

    @Override
    public void setOpt(BFMViewModelEx opt) {

        if (opt == null) return;
        // An empty color string keeps the current background.
        if (TextUtils.isEmpty(opt.getColorString())) return;
        this.setBackgroundColor(Color.parseColor(opt.getColorString()));
    }
}
