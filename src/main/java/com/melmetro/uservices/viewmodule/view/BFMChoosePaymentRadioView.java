/*
 * Shows a titled group of three radio buttons for a payment choice and maps each button to the
 * text "全款", "定金" or "未付款". setValueText checks the button whose text matches, and getResult reads
 * the checked button back into that same text, so a value written by one is accepted by the other.
 * initView attaches a PaymentRadioListener built with this view to the group before the layout is
 * added.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;

/**
 * radio选择器 收款方式
 */
public class BFMChoosePaymentRadioView extends BFMBaseView {
    private BFMViewModelEx modelEx;

    private TextView bgm_title_tx;
    private RadioGroup bfm_rgp;
    private RadioButton radio_1;

    private RadioButton radio_2;

    private RadioButton radio_3;
    private String mValue;

    public BFMChoosePaymentRadioView(Context context) {
        super(context);
    }

    public BFMChoosePaymentRadioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.view_bgm_choose_radio4, null);
        bgm_title_tx = (TextView) view.findViewById(R.id.bgm_key_tx);
        bfm_rgp = (RadioGroup) view.findViewById(R.id.bfm_rgp);
        radio_1 = (RadioButton) view.findViewById(R.id.radio_1);
        radio_2 = (RadioButton) view.findViewById(R.id.radio_2);
        radio_3 = (RadioButton) view.findViewById(R.id.radio_3);
        // Registered once here, so it receives every check change, including those made by
        // setValueText through bfm_rgp.check.
        bfm_rgp.setOnCheckedChangeListener(new PaymentRadioListener(this));

        addView(view);
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {

    }


    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        this.modelEx = modelEx;
        setExConfigFont(modelEx, bgm_title_tx, new TextView[]{radio_1, radio_2, radio_3});
    }

    @Override
    public void setKeyText(String str) {
        super.setKeyText(str);
        bgm_title_tx.setText(str);
        addTextViewPrefix(bgm_title_tx,str);
    }

    @Override
    public void setValueText(String str) {
        // Matching is exact, and any other string leaves the group unchanged. str must not be
        // null, because a switch on a null String throws.
        switch (str) {
            case "全款":
                bfm_rgp.check(R.id.radio_1);
                break;
            case "定金":
                bfm_rgp.check(R.id.radio_2);
                break;
            case "未付款":
                bfm_rgp.check(R.id.radio_3);
                break;
        }
    }

    @Override
    public BFMViewResultModel getResult() {
        // Returns null until a non-empty keyName exists. When no button is checked, mValue keeps
        // its last value, null before the first match.
        if (TextUtils.isEmpty(keyName)) return null;
        switch (bfm_rgp.getCheckedRadioButtonId()) {
            case R.id.radio_1:
                mValue = "全款";
                break;
            case R.id.radio_2:
                mValue = "定金";
                break;
            case R.id.radio_3:
                mValue = "未付款";
                break;
        }
        return new BFMViewResultModel().setKeyValue(mValue).setKeyName(keyName);
    }
}
