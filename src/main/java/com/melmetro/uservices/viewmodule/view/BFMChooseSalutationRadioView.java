/*
 * Maps two radio buttons to the salutation strings "先生" and "女士" in both directions. setValueText
 * checks the button matching an incoming string. getResult returns the checked button's string
 * under keyName, with keyTitle as the title, or a null value when neither is checked.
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
public class BFMChooseSalutationRadioView extends BFMBaseView {

    private RadioGroup bfm_rgp;

    private RadioButton radio_1, radio_2, radio_3;

    private TextView bgm_title_tx;

    public BFMChooseSalutationRadioView(Context context) {
        super(context);
    }

    public BFMChooseSalutationRadioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private BFMViewModelEx modelEx;

    /**
     * Set by getResult to the string of the checked button.
     */
    private String mValue;

    @Override
    protected void initView() {
        View v = View.inflate(getContext(), R.layout.view_bgm_choose_radio2, null);
        bgm_title_tx = (TextView) v.findViewById(R.id.bgm_key_tx);
        bfm_rgp = (RadioGroup) v.findViewById(R.id.bfm_rgp);
        radio_1 = (RadioButton) v.findViewById(R.id.radio_1);
        radio_2 = (RadioButton) v.findViewById(R.id.radio_2);
        radio_3 = (RadioButton) v.findViewById(R.id.radio_3);

        addView(v);
    }

    @Override
    public void setViewListener(IBaseViewListener IBaseViewListener) {

    }

    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        this.modelEx = modelEx;
        setExConfigFont(modelEx, bgm_title_tx, radio_1,radio_2,radio_3);
    }

    @Override
    public void setKeyText(String keyText) {
        super.setKeyText(keyText);
        bgm_title_tx.setText(keyText);
        addTextViewPrefix(bgm_title_tx, keyText);
    }

    @Override
    public void setValueText(String valueText) {
        // Only the two exact strings match; any other text leaves val at -1 and the current
        // selection untouched.
        int val = -1;
        switch (valueText) {
            case "先生":
                val = 0;
                break;
            case "女士":
                val = 1;
                break;
        }

        switch (val) {
            case 0:
                bfm_rgp.check(R.id.radio_1);
                break;
            case 1:
                bfm_rgp.check(R.id.radio_2);
                break;
        }
    }

    @Override
    public BFMViewResultModel getResult() {
        // Without a key the row is left out of the result.
        if (TextUtils.isEmpty(keyName))
            return null;

        // Example: with radio_2 checked, the result value is "女士".
        switch (bfm_rgp.getCheckedRadioButtonId()) {
            case R.id.radio_1:
                mValue = "先生";
                break;
            case R.id.radio_2:
                mValue = "女士";
                break;
            // No checked button, or radio_3 checked, gives a result with a null value, so no
            // earlier value is carried over.
            default:
                return new BFMViewResultModel().setTitle(keyTitle).setKeyValue(null).setKeyName(keyName);
        }

        // The title goes with the value so the result carries the row's label.
        return new BFMViewResultModel().setTitle(keyTitle).setKeyValue(mValue).setKeyName(keyName);
    }
}
