/*
 * Shows one title line above one edit field and returns the typed text under keyName. setOpt
 * applies font settings and, depending on the model, restricts the keyboard to numbers and caps
 * the text length. setKeyText sets the title and a matching hint. getResult returns null until
 * keyName is non-empty.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;

/**
 * 一行TextView一行EditText的控件
 */
public class BFMEditTextSingleView extends BFMBaseView {
    /**
     * Stored by setOpt; no other method in this class reads it.
     */
    private BFMViewModelEx modelEx;
    private View view;

    private TextView bgm_key_tx;
    private EditText bgm_value_edtx;

    /**
     * Declared but not read by any method in this class.
     */
    private int mType;

    public BFMEditTextSingleView(Context context) {
        super(context);
    }

    public BFMEditTextSingleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        setOrientation(VERTICAL);
        view = View.inflate(getContext(), R.layout.view_bgm_single_edittext, null);
        bgm_key_tx = (TextView) view.findViewById(R.id.bgm_title_tx);
        bgm_value_edtx = (EditText) view.findViewById(R.id.bgm_value_tx);

        addView(view);
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {

    }

    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        if (modelEx == null) return;
        setExConfigFont(modelEx, bgm_key_tx, new TextView[]{bgm_value_edtx});
        this.modelEx = modelEx;
        // type_conver 1 allows decimal numbers and 4 allows digits only; any other value keeps the
        // layout's input type.
        if (1 == modelEx.getType_conver()) {
            bgm_value_edtx.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        if (modelEx.getType_conver() == 4) {
            bgm_value_edtx.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // A maximum length of 0 leaves the field uncapped. Any other value installs a LengthFilter
        // of that size, replacing any filters already on the field.
        if (modelEx.getMaxLength() != 0) {
            bgm_value_edtx.setFilters(new InputFilter[]{new InputFilter.LengthFilter(modelEx.getMaxLength())});
        }
    }

    @Override
    public void setKeyText(String str) {
        super.setKeyText(str);
        bgm_key_tx.setText(str);
        // Hint reads "请输入" followed by the title text.
        bgm_value_edtx.setHint("请输入" + str);
        addTextViewPrefix(bgm_key_tx, str);
    }

    @Override
    public void setValueText(String str) {
        bgm_value_edtx.setText(str);
    }

    @Override
    public void setValueNull() {
        // Clears the field by setting empty text; the title and hint stay.
        bgm_value_edtx.setText("");
    }

    @Override
    public BFMViewResultModel getResult() {
        if (TextUtils.isEmpty(keyName)) return null;
        if (TextUtils.isEmpty(keyName)) return null;
        // The value is the field's text as typed, with no trimming or number conversion, even when
        // a numeric input type was set.
        return new BFMViewResultModel().setKeyName(keyName).setTitle(keyTitle).setKeyValue(bgm_value_edtx.getText().toString());

    }
}
