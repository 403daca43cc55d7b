/*
 * A plain divider view. initView gives it a one-pixel top padding and a fixed background color.
 * The listener and option setters discard their input, and setDatas only delegates to the base
 * class, so nothing in the bound data changes its height.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

/**
 * 拥有背景颜色，固定高度的LineView
 **/

public class BFMFixedLineView extends BFMBaseView {

    public BFMFixedLineView(Context context) {
        super(context);
    }

    public BFMFixedLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        //设置默认高度
        setPadding(0, 1, 0, 0);
        // This is set once here. Because setOpt ignores its options, no configuration can change
        // this background.
        setBackgroundColor(Color.parseColor("#F5F5F5"));

    }

    @Override
    public void setViewListener(IBaseViewListener listener) {
    }

    @Override
    public void setDatas(BFMViewModel model, String values) {
        super.setDatas(model, values);
    }

    @Override
    public void setOpt(BFMViewModelEx opt) {
    }
}
