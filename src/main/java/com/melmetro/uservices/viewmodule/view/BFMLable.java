/*
 * A read-only key/value row whose value text depends on per-row options and on the row's JSON.
 * setOpt resets both text colors and stores the prefix, the conversion code type_conver, a
 * max-lines limit and, for code 6, a normal color; setValueText applies these to plain values, so
 * they take effect only once setOpt has run. setDatas handles linked-document rows: a data_opt
 * type of 13 or 15 renders a JSON array from the row. Otherwise type_conver picks a relation
 * helper, which reads a display theme and an id from the row JSON and attaches a click listener
 * built from them. Most helpers read the key name and data_opt from the model field.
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
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

public class BFMLable extends BFMBaseView {

    /**
     * Label side of the inflated layout; setKeyText hides it when the name is empty.
     */
    private TextView bgm_key_tx;
    /**
     * Value side; every display path in this class writes its text, color and click listener here.
     */
    private TextView bgm_value_tx;
    /**
     * Starts empty, so concatenating it in setValueText adds nothing until setOpt supplies a
     * non-empty prefix. A later empty prefix does not clear an earlier one.
     */
    private String prefix = "";
    /**
     * Color for non-negative values under conversion code 6. setOpt stores it only while that code
     * is active; when it is empty, the color setOpt applied stays.
     */
    private String nomalColor;
    /**
     * Conversion code from the options, where 0 means no conversion. setOpt overwrites it only
     * with non-zero values, so a code survives a later option set that carries 0. Codes 1 and 6
     * change setValueText; other codes choose the relation helper in setDatas.
     */
    private int type_conver;

    /**
     * Stored by setData and setDatas before any relation helper runs; the helpers read its key
     * name and data_opt.
     */
    private BFMViewModel model;

    public BFMLable(Context context) {
        super(context);
    }


    public BFMLable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        // The inflated layout is added as a child. Every setter below relies on both TextView
        // fields having been assigned here.
        View inflate = View.inflate(getContext(), R.layout.view_bgm_textview_type_2, null);
        bgm_key_tx = inflate.findViewById(R.id.bgm_key_tx);
        bgm_value_tx = inflate.findViewById(R.id.bgm_value_tx);
        addView(inflate);
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {
    }


    @Override
    public void setData(BFMViewModel model) {
        if (model == null) return;
        this.model = model;
    }

    @Override
    public void setKeyText(String name) {
        // An empty name collapses the label with GONE. A non-empty name makes it visible again,
        // because an earlier call on the same view may have hidden it.
        if (TextUtils.isEmpty(name)) {
            bgm_key_tx.setVisibility(View.GONE);
            return;
        } else {
            bgm_key_tx.setVisibility(View.VISIBLE);
            bgm_key_tx.setText(name);
        }
    }

    @Override
    public void setValueText(String value) {
        // Money formatting applies only when a prefix is set and the key is unit_price. For
        // example, prefix "¥" with value "12.5" shows the prefix followed by formatMoney(12.5);
        // any other key shows the prefix and the raw value.
        if (!TextUtils.isEmpty(prefix) && keyName.equals("unit_price")) {
            try {
                bgm_value_tx.setText(prefix + StringUtils.formatMoney(Double.parseDouble(value)));
            } catch (Exception e) {
                // A value that does not parse as a double, such as "abc", falls back to the prefix
                // plus the raw text instead of failing the bind.
                e.printStackTrace();
                bgm_value_tx.setText(prefix + value);
            }
        } else {
            bgm_value_tx.setText(prefix + value);
        }
        //是否
        if (type_conver == 1) {
            // Code 1 replaces the prefixed text with 是 for "1" and 否 for "0"; any other value
            // keeps the text set above.
            if (value.equals("1")) {
                bgm_value_tx.setText("是");
            }
            if (value.equals("0")) {
                bgm_value_tx.setText("否");
            }
            return;
        }
        //正负值颜色
        if (type_conver == 6){
            // Code 6 recolors by sign. "-3" gets the fixed negative color, while "0" or "5" get
            // nomalColor. An empty value, or an empty nomalColor, leaves the color that setOpt
            // set.
            if (TextUtils.isEmpty(value)) return;
            double num = Double.parseDouble(value);
            if (num < 0) {
                this.bgm_value_tx.setTextColor(Color.parseColor("#FFF01111"));
            } else {
                if (TextUtils.isEmpty(nomalColor)) return;
                this.bgm_value_tx.setTextColor(Color.parseColor(nomalColor));
            }
            return;
        }


    }

    @Override
    public void setOpt(BFMViewModelEx opt) {
        //设置字体颜色
        bgm_key_tx.setTextColor(Color.parseColor("#FF777777"));
        // Both colors are reset before the null check, so even a null opt restores the default and
        // clears a sign color left from an earlier value.
        bgm_value_tx.setTextColor(Color.parseColor("#FF777777"));
        if (opt == null) return;
        if (!TextUtils.isEmpty(opt.getPrefix())) {
            prefix = opt.getPrefix();
        }
        if (opt.getType_conver() != 0) {
            this.type_conver = opt.getType_conver();
        }
        // A positive maxLine limits the value to that many lines and ends it with an ellipsis; 0
        // or less leaves the TextView's current setting.
        if (opt.getMaxLine() > 0) {
            this.bgm_value_tx.setMaxLines(opt.getMaxLine());
            this.bgm_value_tx.setEllipsize(TextUtils.TruncateAt.END);
        }
        //设置字体配置
        setExConfigFont(opt, bgm_key_tx, bgm_value_tx);
        //设置正负值颜色
        if (this.type_conver == 6){
            // Read only while code 6 is active, including a code kept from an earlier call.
            this.nomalColor = opt.getColorString();
        }
    }

    @Override
    public void setDatas(BFMViewModel model, String values) {
        // The base call runs first. This method then replaces the value display only for
        // linked-document rows, so other rows keep whatever the base call produced.
        super.setDatas(model, values);
        if (model == null) return;
        this.model = model;
        //关联单据处理
        if (model.getData_opt() != null) {
            // data_opt is serialized and re-parsed so its fields can be read as JSON, whatever
            // object type the model holds.
            JSONObject relationJson = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
            int type = relationJson.getIntValue("type");
            // Type 13 lists the array stored under the key name, joined with commas: ["A","B"]
            // becomes "A,B". A missing or empty array shows 无 in a fixed text color. Both outcomes
            // return before the type_conver switch.
            if (type == 13) {
                JSONArray jsonArray = JSON.parseObject(values).getJSONArray(model.getKeyName());
                //没有关联信息，直接返回
                if (jsonArray == null || jsonArray.size() == 0) {
                    bgm_value_tx.setText("无");
                    bgm_value_tx.setTextColor(Color.parseColor("#333333"));
                    return;
                } else {
                    StringBuffer value = new StringBuffer();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        value.append(jsonArray.getString(i));
                        if (i < jsonArray.size() - 1) {
                            value.append(",");
                        }
                    }
                    bgm_value_tx.setText(value.toString());
                    return;
                }
            }
            // Type 15 joins an array with spaces, so ["A","B"] gives "A B", and shows any other
            // value through getString. It also returns before the switch.
            if (type == 15) {
                if (JSON.parseObject(values).get(model.getKeyName()) instanceof JSONArray) {
                    JSONArray jsonArray = JSON.parseObject(values).getJSONArray(model.getKeyName());
                    StringBuffer value = new StringBuffer();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        value.append(jsonArray.getString(i));
                        if (i < jsonArray.size() - 1) {
                            value.append(" ");
                        }
                    }
                    bgm_value_tx.setText(value.toString());
                } else {
                    bgm_value_tx.setText(JSON.parseObject(values).getString(model.getKeyName()));
                }
                return;
            }
        }

        // Reached when data_opt is null or its type is neither 13 nor 15. Codes 9 and 13 share one
        // helper, as do 19 and 20. Unlisted codes, including 0, 1 and 6, add nothing beyond the
        // base call.
        switch (type_conver) {
            case 5:
                //关联入库
                relationWarehousing(values);
                break;
            case 7:
                //客户处理
                JSONObject contractJson = JSON.parseObject(values);
                // Code 7 hands its listener the whole row JSON, the typeKey from data_opt, and the
                // id returned by showRelationThemeAndGetId.
                JSONObject jsonDetails = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
                String typeKey = jsonDetails.getString("typeKey");
                String contractUUid = showRelationThemeAndGetId(values);
                bgm_value_tx.setOnClickListener(new CustomerOrContractClickListener(this, contractUUid, typeKey, contractJson));
                break;
            case 8:
                //客户处理
                String uuid = showRelationThemeAndGetId(values);
                bgm_value_tx.setOnClickListener(new CustomerClickListener(this, uuid));
                break;
            case 9:
                //采购订单
                relationPurchaseOrder(values);
                break;
            case 13:
                //采购单
                relationPurchaseOrder(values);
                break;
            case 14:
                //关联入库
                relationDepot(values);
                break;
            case 15:
                //收款明细
                relationReceipt(values);
                break;
            case 16:
                //采购计划
                relationPurchasePlan(values);
                break;
            case 17:
                //出库单
                relationDetpOut(values);
                break;
            case 19:
                relationReturn(values);
                break;
            case 20:
                //销退单
                relationReturn(values);
                break;
            case 21:
                //销售整单退货单
                relationSaleReturn(values);
                break;
            case 22:
                //采购退货单
                relationPurchaseDetpOut(values);
                break;
            case 23:
                //费用分摊单关联
                relationCostShare(values);
                break;
        }
    }

    /**
     * 销售整单退货
     **/
    private void relationSaleReturn(String values) {
        // The theme comes from the field named by the model's key name, and the id from the field
        // named by data_opt's key. The listener is attached even when the theme is empty and 无 is
        // shown.
        JSONObject jsonObject = JSON.parseObject(values);
        //关联id的字段名取自配置
        JSONObject relationJson = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
        String relationUUId = jsonObject.getString(relationJson.getString("key"));
        String relationTheme = jsonObject.getString(model.getKeyName());
        if (TextUtils.isEmpty(relationTheme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relationTheme);
        }
        //关联点击事件
        bgm_value_tx.setOnClickListener(new SaleReturnClickListener(this, relationTheme, relationUUId));
    }

    /**
     * 关联入库
     **/
    private void relationWarehousing(String values) {
        // Unlike the other helpers, this one uses fixed field names (relation_uuid, relation_type
        // and relation_theme) regardless of the model's key name.
        JSONObject jsonObject = JSON.parseObject(values);
        //单据id
        String relationUUId = jsonObject.getString("relation_uuid");
        //单据类型
        int relationType = jsonObject.getInteger("relation_type");
        String relationTheme = jsonObject.getString("relation_theme");
        if (TextUtils.isEmpty(relationTheme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relationTheme);
        }

        //只有关联类型1、2、5可点击
        if (relationType != 1 && relationType != 2 && relationType != 5) {
            // Relation types other than 1, 2 and 5 reset the color and return without attaching a
            // listener, so relation_type 3 shows the theme as plain text.
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
            return;
        }
        //关联点击事件
        bgm_value_tx.setOnClickListener(new RelatedOrderClickListener(this, relationTheme, relationType, relationUUId));
    }

    /**
     * 出库单关联
     **/
    private void relationDetpOut(String values) {
        // The id comes from the fixed relation_uuid field and the type from category, while the
        // theme follows the model's key name; the listener receives all three.
        JSONObject jsonObject = JSON.parseObject(values);
        //单据id
        String relationUUId = jsonObject.getString("relation_uuid");
        //单据类型
        int relationType = jsonObject.getInteger("category");
        String relationTheme = jsonObject.getString(model.getKeyName());
        if (TextUtils.isEmpty(relationTheme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relationTheme);
        }
        //关联点击事件
        bgm_value_tx.setOnClickListener(new RelatedTypeClickListener(this, relationTheme, relationType, relationUUId));
    }

    /**
     * 采购退货单
     **/
    private void relationPurchaseDetpOut(String values) {
        JSONObject jsonObject = JSON.parseObject(values);
        //关联id的字段名取自配置
        JSONObject relationJson = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
        String relationUUId = jsonObject.getString(relationJson.getString("key"));
        String relationTheme = jsonObject.getString(model.getKeyName());
        if (TextUtils.isEmpty(relationTheme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relationTheme);
        }
        //关联点击事件
        bgm_value_tx.setOnClickListener(new DepotOutClickListener(this, relationTheme, relationUUId));
    }

    /**
     * 关联入库
     **/
    private void relationDepot(String values) {
        // These helpers share one pattern: a theme from the key-name field (or 无 in a fixed color
        // when empty), then an id from the field named by data_opt's key, and a listener built
        // from both. Only the listener class differs across relationDepot, relationCostShare,
        // relationReturn, relationReceipt, relationPurchasePlan and relationPurchaseOrder.
        JSONObject jsonObject = JSON.parseObject(values);
        String relationTheme = jsonObject.getString(model.getKeyName());
        if (TextUtils.isEmpty(relationTheme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relationTheme);
        }
        //关联id的字段名取自配置
        JSONObject relationJson = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
        String relationUUId = jsonObject.getString(relationJson.getString("key"));
        //关联点击事件
        bgm_value_tx.setOnClickListener(new DepotInClickListener(this, relationTheme, relationUUId));
    }

    /**
     * 费用分摊单关联
     **/
    private void relationCostShare(String values) {
        JSONObject jsonObject = JSON.parseObject(values);
        String relationTheme = jsonObject.getString(model.getKeyName());
        if (TextUtils.isEmpty(relationTheme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relationTheme);
        }
        //关联id的字段名取自配置
        JSONObject relationJson = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
        String relationUUId = jsonObject.getString(relationJson.getString("key"));
        //关联点击事件
        bgm_value_tx.setOnClickListener(new CostShareClickListener(this, relationTheme, relationUUId));
    }

    /**
     * 销退单关联
     **/
    private void relationReturn(String values) {
        JSONObject jsonObject = JSON.parseObject(values);
        String relationTheme = jsonObject.getString(model.getKeyName());
        if (TextUtils.isEmpty(relationTheme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relationTheme);
        }
        //关联id的字段名取自配置
        JSONObject relationJson = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
        String relationUUId = jsonObject.getString(relationJson.getString("key"));
        //关联点击事件
        bgm_value_tx.setOnClickListener(new ReturnInfoClickListener(this, relationTheme, relationUUId));
    }

    /**
     * 关联-收款明细
     **/
    private void relationReceipt(String values) {
        JSONObject jsonObject = JSON.parseObject(values);
        String relationTheme = jsonObject.getString(model.getKeyName());
        if (TextUtils.isEmpty(relationTheme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relationTheme);
        }
        //关联id
        JSONObject paymentJson = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
        String paymentUUId = jsonObject.getString(paymentJson.getString("key"));
        //关联点击事件
        bgm_value_tx.setOnClickListener(new PaymentReceiptClickListener(this, relationTheme, paymentUUId));
    }

    /**
     * 采购计划
     **/
    private void relationPurchasePlan(String values) {
        JSONObject jsonObject = JSON.parseObject(values);
        String relationTheme = jsonObject.getString(model.getKeyName());
        if (TextUtils.isEmpty(relationTheme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relationTheme);
        }
        //关联id
        JSONObject paymentJson = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
        String paymentUUId = jsonObject.getString(paymentJson.getString("key"));
        //关联点击事件
        bgm_value_tx.setOnClickListener(new PurchasePlanClickListener(this, relationTheme, paymentUUId));

    }

    /**
     * 采购订单
     **/
    private void relationPurchaseOrder(String values) {
        JSONObject jsonObject = JSON.parseObject(values);
        String relationTheme = jsonObject.getString(model.getKeyName());
        if (TextUtils.isEmpty(relationTheme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relationTheme);
        }
        //关联id
        JSONObject paymentJson = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
        String paymentUUId = jsonObject.getString(paymentJson.getString("key"));
        //关联点击事件
        bgm_value_tx.setOnClickListener(new PurchaseOrderClickListener(this, relationTheme, paymentUUId));
    }

    /**
     * 显示关联主题并返回关联id
     **/
    private String showRelationThemeAndGetId(String values) {
        // Shared by codes 7 and 8. It shows the theme like the other helpers but returns the id
        // instead of attaching a listener, leaving the choice of listener to the caller.
        JSONObject jsonObject = JSON.parseObject(values);
        String relationTheme = jsonObject.getString(model.getKeyName());
        if (TextUtils.isEmpty(relationTheme)) {
            bgm_value_tx.setText("无");
            bgm_value_tx.setTextColor(Color.parseColor("#333333"));
        } else {
            bgm_value_tx.setText(relationTheme);
        }
        JSONObject contractJson = JSON.parseObject(JSON.toJSONString(model.getData_opt()));
        // For data_opt {"key":"contract_uuid"} and a row {"contract_uuid":"c1"}, this returns
        // "c1".
        return jsonObject.getString(contractJson.getString("key"));
    }
}
