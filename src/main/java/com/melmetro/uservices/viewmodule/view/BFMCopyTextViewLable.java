/*
 * Shows a key/value row whose value can be copied: initView inflates the layout, colours the two
 * texts and attaches a CopyClickListener built with this view to the copy button, and setValueText
 * shows that button only for a real value. setOpt applies the fonts from an optional
 * BFMViewModelEx to both texts.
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
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

public class BFMCopyTextViewLable extends BFMBaseView {

    private TextView bgm_key_tx;
    private TextView copy_number_tx;
    /**
     * Package-visible, unlike the other two TextViews, so other classes in this package can reach
     * the shown value.
     */
    TextView bgm_value_tx;

    public BFMCopyTextViewLable(Context context) {
        super(context);
    }

    public BFMCopyTextViewLable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View inflate = View.inflate(getContext(), R.layout.view_bgm_textview_type_5,
                null);
        bgm_key_tx = inflate.findViewById(R.id.bgm_key_tx);
        bgm_value_tx = inflate.findViewById(R.id.bgm_value_tx);
        bgm_key_tx.setTextColor(Color.parseColor("#666666"));
        bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        copy_number_tx = inflate.findViewById(R.id.copy_number_tx);
        // Registered once here; setValueText only toggles the button's visibility, so the same
        // listener serves every value set later.
        copy_number_tx.setOnClickListener(new CopyClickListener(this));
        addView(inflate);


    }

    @Override
    public void setViewListener(IBaseViewListener iBaseViewListener) {

    }


    @Override
    public void setKeyText(String str) {
        bgm_key_tx.setText(str);
    }

    @Override
    public void setValueText(String str) {

        // The copy button is hidden for null, empty or the placeholder "无" and shown otherwise;
        // for example "" and "无" give GONE and "A123" gives VISIBLE. The text is set in every
        // case.
        if (TextUtils.isEmpty(str) || (!TextUtils.isEmpty(str) && str.equals("无"))) {
            copy_number_tx.setVisibility(View.GONE);
        } else {
            copy_number_tx.setVisibility(View.VISIBLE);
        }
        bgm_value_tx.setText(str);

    }

    @Override
    public void setOpt(BFMViewModelEx opt) {
        if (opt == null)
            return;

        setExConfigFont(opt, bgm_key_tx, new TextView[]{bgm_value_tx});
    }


}
