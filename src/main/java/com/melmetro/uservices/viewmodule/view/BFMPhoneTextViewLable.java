/*
 * Builds a key/value row for a phone number. initView sets the colours and a single click
 * listener. setValueText then decides, per value, whether addIcon shows the phone icon. setOpt
 * applies the fonts from a BFMViewModelEx. The listener stays attached for every value, including
 * the placeholder.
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

/**
 * 拨打电话
 */
public class BFMPhoneTextViewLable extends BFMBaseView {

    /**
     * Phone row: the value is tappable in blue and handled by PhoneCallClickListener.
     */
    private TextView bgm_key_tx;
    /**
     * Package-visible, so other classes in this package can reach the shown number.
     */
    TextView bgm_value_tx;
    private BFMViewModel model;      //适用 datas

    public BFMPhoneTextViewLable(Context context) {
        super(context);
    }

    public BFMPhoneTextViewLable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View inflate = View.inflate(getContext(), R.layout.view_bgm_textview_type_3,
                null);
        bgm_key_tx = inflate.findViewById(R.id.bgm_key_tx);
        bgm_value_tx = inflate.findViewById(R.id.bgm_value_tx);
        bgm_key_tx.setTextColor(Color.parseColor("#666666"));
        bgm_value_tx.setTextColor(Color.parseColor("#FF0378EC"));
        bgm_value_tx.setOnClickListener(new PhoneCallClickListener(this));
        addView(inflate);


    }

    @Override
    public void setViewListener(IBaseViewListener iBaseViewListener) {

    }

    @Override
    public void setData(BFMViewModel model) {
        if (model == null) {
            return;
        }
        this.model = model;
    }

    @Override
    public void setKeyText(String str) {
        bgm_key_tx.setText(str);
    }

    @Override
    public void setValueText(String str) {
        bgm_value_tx.setText(str);
        //电话类型显示拨打
        if (!TextUtils.isEmpty(str) && str.equals("无")) {
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
            addIcon(bgm_value_tx, false, 0);
        } else {
            addIcon(bgm_value_tx, true, R.drawable.ic_phone);
        }


    }

    @Override
    public void setOpt(BFMViewModelEx opt) {
        if (opt == null)
            return;

        setExConfigFont(opt, bgm_key_tx, new TextView[]{bgm_value_tx});
    }


}
