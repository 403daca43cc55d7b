/*
 * Maps three radio buttons to the stored codes "1", "2" and "0" in both directions. setValueText
 * checks the button for an incoming code, and getResult reads the checked button back into a code
 * under keyName.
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
 * 单选按钮
 */
public class BFMChooseRadioView extends BFMBaseView {

    /**
     * Group holding the three buttons; its checked id is the only selection state that getResult
     * reads.
     */
    private RadioGroup bfm_rgp;

    private RadioButton radio_1, radio_2, radio_3;

    private TextView bgm_title_tx;

    public BFMChooseRadioView(Context context) {
        super(context);
    }

    public BFMChooseRadioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds the code last produced by getResult.
     */
    private String mValue;

    @Override
    protected void initView() {
        View v = View.inflate(getContext(), R.layout.view_bgm_choose_radio, null);
        bgm_title_tx = (TextView) v.findViewById(R.id.bgm_key_tx);
        radio_1 = (RadioButton) v.findViewById(R.id.radio_1);
        radio_2 = (RadioButton) v.findViewById(R.id.radio_2);
        radio_3 = (RadioButton) v.findViewById(R.id.radio_3);
        bfm_rgp = (RadioGroup) v.findViewById(R.id.bfm_rgp);
        addView(v);
    }
    @Override
    public void setViewListener(IBaseViewListener IBaseViewListener) {

    }

    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        setExConfigFont(modelEx, bgm_title_tx,radio_1,radio_2,radio_3);
    }

    @Override
    public void setKeyText(String keyText) {
        bgm_title_tx.setText(keyText);
        addTextViewPrefix(bgm_title_tx, keyText);
    }

    @Override
    public void setValueText(String valueText) {
        // First maps the code to a button index: "1" to 0, "2" to 1 and "0" to 2. Any other text
        // leaves val at -1, so the second switch changes nothing and the previous selection
        // remains.
        int val = -1;
        switch (valueText) {
            case "1":
                val = 0;
                break;
            case "2":
                val = 1;
                break;
            case "0":
                val = 2;
                break;
        }

        switch (val) {
            case 0:
                bfm_rgp.check(R.id.radio_1);
                break;
            case 1:
                bfm_rgp.check(R.id.radio_2);
                break;
            case 2:
                bfm_rgp.check(R.id.radio_3);
                break;
        }
    }

    @Override
    public BFMViewResultModel getResult() {
        // Without a key the row contributes nothing to the result.
        if (TextUtils.isEmpty(keyName))
            return null;


        // When no button is checked, mValue is not updated, so the previously returned code is
        // reported again, or null on the first call.
        switch (bfm_rgp.getCheckedRadioButtonId()) {
            case R.id.radio_1:
                mValue = "1";
                break;
            case R.id.radio_2:
                mValue = "2";
                break;
            case R.id.radio_3:
                mValue = "0";
                break;
        }

        // Only the key and the value are set on this result.
        return new BFMViewResultModel().setKeyValue(mValue).setKeyName(keyName);
    }
}
