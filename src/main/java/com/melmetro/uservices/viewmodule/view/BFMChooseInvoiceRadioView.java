/*
 * Shows a titled group of three radio buttons and converts between the checked button and a code
 * string "0", "1" or "2". setValueText accepts either a code or, for the "bill_type" key, the
 * labels "普通" and "增值", and checks the matching button. getResult reads the checked button back
 * into a code. initView must run before the other methods, since they all use the views it looks
 * up. getResult returns null while keyName is empty.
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
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;

/**
 * radio选择器
 */
public class BFMChooseInvoiceRadioView extends BFMBaseView {
    /**
     * Stored by setOpt; no other method in this class reads it.
     */
    private BFMViewModelEx modelEx;

    private TextView bgm_title_tx;
    private RadioGroup bfm_rgp;
    private RadioButton radio_1;

    private RadioButton radio_2;

    private RadioButton radio_3;
    /**
     * Last code produced by getResult; it persists between calls.
     */
    private String mValue;

    public BFMChooseInvoiceRadioView(Context context) {
        super(context);
    }

    public BFMChooseInvoiceRadioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.view_bgm_choose_radio3, null);
        bgm_title_tx = (TextView) view.findViewById(R.id.bgm_key_tx);
        bfm_rgp = (RadioGroup) view.findViewById(R.id.bfm_rgp);
        radio_1 = (RadioButton) view.findViewById(R.id.radio_1);
        radio_2 = (RadioButton) view.findViewById(R.id.radio_2);
        radio_3 = (RadioButton) view.findViewById(R.id.radio_3);

        addView(view);
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {

    }


    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        this.modelEx = modelEx;
        // Applies the model's font settings to the title and to all three options, including
        // radio_1 even when it is hidden.
        setExConfigFont(modelEx, bgm_title_tx, new TextView[]{radio_1, radio_2, radio_3});
    }

    @Override
    public void setKeyText(String str) {
        super.setKeyText(str);
        bgm_title_tx.setText(str);
        addTextViewPrefix(bgm_title_tx, str);
        // For the "bill_type" key only the second and third buttons stay visible and get labels,
        // so "1" and "2" are the only codes a user can pick.
        if (StringUtils.isEqual("bill_type", keyName)) {
            //单据类型
            radio_1.setVisibility(View.GONE);
            radio_2.setText("普通");
            radio_3.setText("增值");
        }
    }

    @Override
    public void setDatas(BFMViewModel bfmViewModel, String values) {
        super.setDatas(bfmViewModel, values);
        if (bfmViewModel == null) return;

        LogUtil.print(values);
    }

    @Override
    public void setValueText(String str) {
        // Labels are turned into codes first so both forms reach the same switch: "普通" becomes "1"
        // and checks radio_2, "增值" becomes "2" and checks radio_3. Any other string checks
        // nothing, and str must not be null, because a switch on a null String throws.
        if (StringUtils.isEqual("普通", str)) {
            str = "1";
        }
        if (StringUtils.isEqual("增值", str)) {
            str = "2";
        }
        switch (str) {
            case "0":
                bfm_rgp.check(R.id.radio_1);
                break;
            case "1":
                bfm_rgp.check(R.id.radio_2);
                break;
            case "2":
                bfm_rgp.check(R.id.radio_3);
                break;
        }
    }

    @Override
    public BFMViewResultModel getResult() {
        if (TextUtils.isEmpty(keyName)) return null;
        // When no button is checked, no case matches and mValue keeps its previous value, which is
        // null before the first match.
        switch (bfm_rgp.getCheckedRadioButtonId()) {
            case R.id.radio_1:
                mValue = "0";
                break;
            case R.id.radio_2:
                mValue = "1";
                break;
            case R.id.radio_3:
                mValue = "2";
                break;
        }
        return new BFMViewResultModel().setTitle(keyTitle).setKeyValue(mValue).setKeyName(keyName);
    }
}
