/*
 * Shows a key label and a link-coloured value that opens a target through UrlClickListener.
 * setValueText expects comma-separated text and displays its first part. setContentClick lets a
 * caller set one listener on both the value text and the icon.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

public class BFMUrlTextViewLable extends BFMBaseView {

    private TextView bgm_key_tx;
    private TextView bgm_value_tx;
    private ImageView img;

    public BFMUrlTextViewLable(Context context) {
        super(context);

    }

    public BFMUrlTextViewLable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View vv = View.inflate(getContext(), R.layout.view_bgm_textview_type_6, null);
        bgm_key_tx = vv.findViewById(R.id.bgm_key_tx);
        bgm_value_tx = vv.findViewById(R.id.bgm_value_tx);
        img= vv.findViewById(R.id.bgm_type6_iv);
        bgm_key_tx.setTextColor(Color.parseColor("#666666"));
        bgm_value_tx.setTextColor(Color.parseColor("#333399"));

        addView(vv);

    }

    @Override
    public void setViewListener(IBaseViewListener baseViewListener) {

    }

    @Override
    public void setKeyText(String keyText) {
        bgm_key_tx.setText(keyText);
    }

    @Override
    public void setValueText(String valueText) {
        // A value without a comma gives one part, so the view keeps its old text and listener.
        // "Name,target" shows Name and passes both parts to UrlClickListener.
        String[] webInfo= valueText.split(",");
        if(webInfo.length>1){
            bgm_value_tx.setText(webInfo[0]);
            bgm_value_tx.setOnClickListener(new UrlClickListener(this,webInfo));
        }
    }

    @Override
    public void setOpt(BFMViewModelEx opt) {
        if (opt == null) {
            return;
        }
        // Returns before any styling when no config is given, so the colours set in initView stay
        // in place.
        setExConfigFont(opt, bgm_key_tx, new TextView[]{bgm_value_tx});

    }

    /**
     * 设置内容（文字和图标）的点击事件
     */
    public void setContentClick(OnClickListener listener) {
        // A view holds one click listener, so calling this after setValueText replaces the URL
        // listener on the value text.
        bgm_value_tx.setOnClickListener(listener);
        img.setOnClickListener(listener);
    }
}
