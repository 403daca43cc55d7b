/*
 * Shows a general key/value row whose value can be plain, prefixed, mapped from "1" or "0" to
 * fixed words, or turned into a link to a related record. setOpt must run before setValueText and
 * setDatas for its options to apply. It stores the BFMViewModelEx that setValueText reads, records
 * a non-zero type_conver that setDatas switches on, and shows or hides the history icon. setDatas
 * handles data_opt type 13 as a comma-joined list. Otherwise type_conver picks a relation helper,
 * which reads a display name and an id from the JSON record and attaches a matching click
 * listener.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class BFMTextView extends BFMBaseView {
    //view_bgm_textview

    private TextView bgm_key_tx;
    private TextView bgm_value_tx;
    /**
     * Shown only when type_conver is 3; setListern attaches its click handler.
     */
    private ImageView ivHistory;
    private BFMViewModel model;      //适用 datas
    /**
     * Stays null until setOpt receives a non-null opt; until then setValueText only sets the plain
     * text.
     */
    private BFMViewModelEx modelEx;  //opt

    public BFMTextView(Context context) {
        super(context);
    }

    public BFMTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        View inflate = View.inflate(getContext(), R.layout.view_bgm_textview,
                null);
        bgm_key_tx = inflate.findViewById(R.id.bgm_key_tx);
        bgm_value_tx = inflate.findViewById(R.id.bgm_value_tx);
        ivHistory = inflate.findViewById(R.id.bgm_iv_history);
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

    /**
     * Kept from the last setOpt call with a non-zero type_conver. Zero never overwrites it, so a
     * reused view keeps its earlier link type.
     */
    private int type_conver;//类型

    @Override
    public void setDatas(BFMViewModel model, String str) {
        super.setDatas(model, str);
        if (model == null) {
            return;
        }
        this.model = model;
        // data_opt type 13 takes precedence over type_conver and returns early, so no link
        // listener is attached in that case.
        if (model.getData_opt() != null) {
            String opt = JSON.toJSONString(model.getData_opt());
            JSONObject jsonObject = JSON.parseObject(opt);
            int type = jsonObject.getIntValue("type");
            if (type == 13) {
                JSONObject jObj = JSON.parseObject(str);
                // When str yields no object, or the key holds no array, the null check sends the
                // row to the placeholder branch.
                JSONArray keyNameJson = jObj == null ? null : jObj.getJSONArray(model.getKeyName());
                if (keyNameJson != null && keyNameJson.size() != 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // Elements are joined by commas with no trailing comma; for example
                    // ["A","B","C"] gives "A,B,C".
                    for (int i = 0; i < keyNameJson.size(); i++) {
                        stringBuffer.append(keyNameJson.getString(i));
                        if (i < keyNameJson.size() - 1) {
                            stringBuffer.append(",");
                        }
                    }
                    bgm_value_tx.setText(stringBuffer.toString());
                } else {
                    bgm_value_tx.setText("无");
                    bgm_value_tx.setTextColor(Color.parseColor("#333333"));
                }
                return;
            }
        }
        // Both 9 and 13 go to the purchase-order helper. Any other value, including the default 0,
        // leaves the value text as it was.
        switch (type_conver) {
            case 9:
            case 13:
                relationPurchaseOrder(str);
                break;
            case 18:
                relationSupplier(str);
                break;
            case 14:
                relationCustomer(str);
                break;
            case 15:
                relationContract(str);
                break;
            case 21:
                relationSaleReturn(str);
                break;
        }
    }

    @Override
    public void setKeyText(String str) {
        bgm_key_tx.setText(str);
        addTextViewPrefix(bgm_key_tx, str);
    }

    @Override
    public void setValueText(String str) {
        // The plain text is set first, so without a modelEx the value shows exactly as given.
        bgm_value_tx.setText(str);
        if (modelEx == null) {
            return;
        }
        if (!TextUtils.isEmpty(modelEx.getPrefix())) {
            bgm_value_tx.setText(modelEx.getPrefix() + str);
            if (!TextUtils.isEmpty(modelEx
                    .getPrefixColorString())) {

                // The span colours only the prefix: with prefix "¥" and str "12", characters 0 to
                // 1 of "¥12" take the prefix colour.
                SpannableString spannableString = new SpannableString(modelEx
                        .getPrefix() + str);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(modelEx
                        .getPrefixColorString()));
                spannableString.setSpan(colorSpan, 0, modelEx
                        .getPrefix().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                bgm_value_tx.setText(spannableString);
            }
        }
        // This runs after the prefix step and replaces its text. For type_conver 1, an exact "1"
        // or "0" therefore drops any prefix, while other values keep the earlier text.
        if(modelEx.getType_conver() == 1){
            if(str.equals("1")){
                bgm_value_tx.setText("是");
            }
            if(str.equals("0")){
                bgm_value_tx.setText("否");
            }
        }
    }


    @Override
    public void setOpt(BFMViewModelEx opt) {
        if (opt == null)
            return;
        this.modelEx = opt;
        setExConfigFont(opt, bgm_key_tx, new TextView[]{bgm_value_tx});
        // Only type_conver 3 shows the history icon; any other value, including 0, hides it again.
        if (opt.getType_conver() == 3) {
            ivHistory.setVisibility(View.VISIBLE);
        } else {
            ivHistory.setVisibility(View.GONE);
        }
        if(opt.getType_conver() != 0){
            this.type_conver = opt.getType_conver();
        }
    }

    /**
     * Sets the history icon's click handler. It can be called at any time after initView, because
     * setOpt only changes the icon's visibility.
     */
    public void setListern(OnClickListener listern) {
        ivHistory.setOnClickListener(listern);
    }

    /**
     * 关联采购单
     */
    private void relationPurchaseOrder(String str) {
        // The display name is the field named by the model's key name, and the id is the field
        // named by data_opt's key. For example, key name "theme" and key "uuid" read those two
        // fields. The listener is attached even when the name is empty.
        JSONObject jObj = JSON.parseObject(str);
        String relation_theme = jObj.getString(model.getKeyName());
        if (TextUtils.isEmpty(relation_theme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relation_theme);
        }

        String opt = JSON.toJSONString(model.getData_opt());
        opt = JSON.parseObject(opt).getString("key");
        String relation_uuid = jObj.getString(opt);

        // This listener also receives the whole parsed record, not just the name and id.
        bgm_value_tx.setOnClickListener(new DepotOrderClickListener(this, relation_theme, jObj,
                relation_uuid));
    }

    /**
     * 关联供应商
     */
    private void relationSupplier(String str) {
        JSONObject jObj = JSON.parseObject(str);
        String relation_theme = jObj.getString(model.getKeyName());
        if (TextUtils.isEmpty(relation_theme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relation_theme);
        }
        String opt = JSON.toJSONString(model.getData_opt());
        opt = JSON.parseObject(opt).getString("key");
        String relation_uuid = jObj.getString(opt);
        // The name and id are read the same way as for purchase orders; this listener gets only
        // the name and the id.
        bgm_value_tx.setOnClickListener(new SupplierClickListener(this, relation_theme, relation_uuid));
    }

    /**
     * 关联退货单
     */
    private void relationSaleReturn(String str) {
        JSONObject jObj = JSON.parseObject(str);
        String relation_theme = jObj.getString(model.getKeyName());
        if (TextUtils.isEmpty(relation_theme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relation_theme);
        }
        String opt = JSON.toJSONString(model.getData_opt());
        opt = JSON.parseObject(opt).getString("key");
        String relation_uuid = jObj.getString(opt);

        // The name and id are read the same way; the placeholder still leaves the row clickable.
        bgm_value_tx.setOnClickListener(new TextViewSaleReturnClickListener(this, relation_theme, relation_uuid));
    }

    /**
     * 关联合同
     */
    private void relationContract(String str) {
        JSONObject jObj = JSON.parseObject(str);
        String relation_theme = jObj.getString(model.getKeyName());
        if (TextUtils.isEmpty(relation_theme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relation_theme);
        }

        String opt = JSON.toJSONString(model.getData_opt());
        opt = JSON.parseObject(opt).getString("key");
        String relation_uuid = jObj.getString(opt);

        // The name and id are read the same way; an absent key field gives a null id to the
        // listener.
        bgm_value_tx.setOnClickListener(new ContractClickListener(this, relation_theme, relation_uuid));
    }

    /**
     * 关联客户
     */
    private void relationCustomer(String str) {
        JSONObject jObj = JSON.parseObject(str);
        String relation_theme = jObj.getString(model.getKeyName());
        if (TextUtils.isEmpty(relation_theme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relation_theme);
        }
        String opt = JSON.toJSONString(model.getData_opt());
        opt = JSON.parseObject(opt).getString("key");
        String relation_uuid = jObj.getString(opt);

        // The name and id are read the same way; the listener gets the name as read, so it is null
        // or empty whenever the placeholder is shown.
        bgm_value_tx.setOnClickListener(new TextViewCustomerClickListener(this, relation_theme, relation_uuid));
    }
}
