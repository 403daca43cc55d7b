/*
 * Editable text row with a scan icon; clicks on the icon go to a ScanClickListener that is given
 * this view. setOpt applies fonts and an optional maximum input length. getResult returns the
 * label's current text as the title and the edited text as the value.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;

public class BFMScanView extends BFMBaseView {

    private TextView bgm_key_tx;
    EditText bgm_value_edtx;

    private ImageView bgm_scan_imgv;

    public BFMScanView(Context context) {
        super(context);
    }


    public BFMScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.view_bgm_scan_view, null);
        bgm_key_tx = view.findViewById(R.id.bgm_key_tx);
        bgm_value_edtx = view.findViewById(R.id.bgm_value_edtx);

        bgm_scan_imgv = view.findViewById(R.id.bgm_scan_imgv);
        bgm_scan_imgv.setOnClickListener(new ScanClickListener(this));
        addView(view);
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {

    }


    @Override
    public void setKeyText(String key) {
        bgm_key_tx.setText(key);
        addTextViewPrefix(bgm_key_tx, key);
    }


    @Override
    public void setValueText(String value) {
        bgm_value_edtx.setText(value);
    }


    @Override
    public void setValueNull() {
        // Clears to an empty string, so getResult then reports "" rather than null.
        bgm_value_edtx.setText("");
    }

    @Override
    public void setOpt(BFMViewModelEx ex) {
        if (ex == null) {
            return;
        }

        setExConfigFont(ex, bgm_key_tx, bgm_value_edtx); // 设置字体

        // A positive maximum replaces all input filters with a single LengthFilter, so 20 allows
        // at most 20 characters. Zero or a negative value leaves the filters unchanged.
        int length = ex.getMaxLength();

        if (length > 0) {
            bgm_value_edtx.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }

    }

    @Override
    public BFMViewResultModel getResult() {
        // Null only when there is no key name; otherwise the value is always a String, possibly
        // empty.
        if (TextUtils.isEmpty(keyName)) {
            return null;
        } else {
            return new BFMViewResultModel().setKeyName(keyName).setTitle(bgm_key_tx.getText().toString()).setKeyValue(bgm_value_edtx.getText().toString());
        }
    }


}
