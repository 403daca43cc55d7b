/*
 * Shows one optional tip line: initView inflates the tip layout and keeps its TextView, and
 * setKeyText then either collapses that TextView or shows it with the given text. A listener
 * passed to setViewListener is accepted and ignored.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;

/**
 * 提示TextView
 */
public class BFMTipTextView extends BFMBaseView {

    private TextView tvTip;


    public BFMTipTextView(Context context) {
        super(context);
    }

    public BFMTipTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void initView() {
        View vv = View.inflate(getContext(), R.layout.view_tip_text_view, null);
        tvTip = vv.findViewById(R.id.tv_tip);

        addView(vv);
    }

    @Override
    public void setViewListener(IBaseViewListener baseViewListener) {

    }

    @Override
    public void setKeyText(String keyText) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the tip with GONE instead of
        // leaving a blank line. This relies on initView having already set tvTip.
        if (TextUtils.isEmpty(keyText)) {
            tvTip.setVisibility(GONE);
        } else {
            tvTip.setVisibility(VISIBLE);
            tvTip.setText(keyText);
        }
    }

}
