/*
 * Shows a key/value row whose value can link to a customer detail. setDatas lets the base class
 * handle the model first, then reads the type and key from the model's data_opt. For type 1 it
 * takes the customer id and name from the JSON record and attaches a CustomerIdClickListener.
 * setOpt clears the value's listener and colour before it applies fonts, so calling it after
 * setDatas drops any link that setDatas set; the order setOpt then setDatas keeps the link.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class BFMCustomerTextViewLable extends BFMBaseView {

    private TextView bgm_key_tx;
    private TextView bgm_value_tx;
    /**
     * Set by setData. A null model is ignored, so the earlier model stays.
     */
    private BFMViewModel model;      //适用 datas

    public BFMCustomerTextViewLable(Context context) {
        super(context);
    }

    public BFMCustomerTextViewLable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View inflate = View.inflate(getContext(), R.layout.view_bgm_textview_type_1,
                null);
        bgm_key_tx = inflate.findViewById(R.id.bgm_key_tx);
        bgm_value_tx = inflate.findViewById(R.id.bgm_value_tx);
        bgm_key_tx.setTextColor(Color.parseColor("#666666"));
        bgm_value_tx.setTextColor(Color.parseColor("#333333"));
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
    }

    @Override
    public void setOpt(BFMViewModelEx opt) {
        // Cleared first so that a view reused for a row without a link is not left clickable.
        bgm_value_tx.setOnClickListener(null);
        bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        // The reset above still runs for a null opt; only the font configuration is skipped.
        if (opt == null) {
            return;
        }
        setExConfigFont(opt, bgm_key_tx, new TextView[]{bgm_value_tx});

    }

    @Override
    public void setDatas(BFMViewModel model, String str) {
        super.setDatas(model, str);
        // data_opt holds "type" and "key"; only type 1 links to a detail page, using the id
        // read from the field named by "key" (a missing type links nothing).
        String opt = JSON.toJSONString(model.getData_opt());
        JSONObject jsonObject = JSON.parseObject(opt);
        int type = jsonObject.getIntValue("type");
        String khuuid = jsonObject.getString("key");
        switch (type) {
            case 1://跳转到详情
                JSONObject jObj = JSON.parseObject(str);
                // The id field name comes from data_opt's key and the name field from the model's
                // key name. For example, key "kh_uuid" and key name "kh_name" read those two
                // fields from str.
                String cusumrid = jObj.getString(khuuid);
                String cusumrname = jObj.getString(model.getKeyName());

                // An empty name shows the placeholder and gets no click listener, so the row stays
                // plain.
                if (TextUtils.isEmpty(cusumrname)) {
                    bgm_value_tx.setText("无");
                    bgm_value_tx.setTextColor(Color.parseColor("#333333"));
                } else {
                    bgm_value_tx.setText(cusumrname);
                    bgm_value_tx.setOnClickListener(new CustomerIdClickListener(this, cusumrid));
                }
                break;
        }


    }
}
