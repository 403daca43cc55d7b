/*
 * Shows a plain key/value row: initView inflates the layout, setKeyText and setValueText set the
 * two texts unchanged, and setOpt applies the fonts from a BFMViewModelEx to both. No text colours
 * are set, so the layout's own colours apply.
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

public class BFMTextViewLable extends BFMBaseView {

    private TextView bgm_key_tx;
    private TextView bgm_value_tx;
    private BFMViewModel model;      //适用 datas

    public BFMTextViewLable(Context context) {
        super(context);
    }

    public BFMTextViewLable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View inflate = View.inflate(getContext(), R.layout.view_bgm_textview_type_1,
                null);
        bgm_key_tx = inflate.findViewById(R.id.bgm_key_tx);
        bgm_value_tx = inflate.findViewById(R.id.bgm_value_tx);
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
        // A null model is ignored, so the earlier model is kept.
        this.model = model;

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
        setExConfigFont(opt, bgm_key_tx, new TextView[]{bgm_value_tx});
    }
}
