/*
 * Renders a fee header row with three text slots: a name line, an info label and a delete label,
 * whose click listener is set through setListern. setOpt applies the font config to the three
 * labels. For conversion type 2 it also strips the info label's drawables and records that in
 * type_conver, which stops setValueText from writing its default label. setDatas walks the model's
 * data_opt entries against the row's JSON. Entries without an id add values to the name line.
 * Entries with an id turn into action labels when the row's role value appears in the entry's role
 * string.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

/**
 * 关于费用 标题
 */
public class BFMTopChargeTileView extends BFMBaseView {
    private TextView bfm_top_name_tx;
    private TextView bfm_top_info_tx;
    private TextView bfm_top_del_tx;
    /**
     * Only setOpt sets this, and only to 2. Any other value, including the default 0, lets
     * setValueText fill the info label.
     */
    private int type_conver;


    public BFMTopChargeTileView(Context context) {
        super(context);
    }

    public BFMTopChargeTileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setLayoutParams(layoutParams);
        // Both this container and the inflated layout get match-width, wrap-height params, so the
        // row spans its parent's width.
        LinearLayout vv = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.view_bgm_top_charge_view, null);
        vv.setLayoutParams(layoutParams);
        bfm_top_name_tx = vv.findViewById(R.id.bfm_top_name_tx);
        bfm_top_info_tx = vv.findViewById(R.id.bfm_top_info_tx);
        bfm_top_del_tx = vv.findViewById(R.id.bfm_top_del_tx);
        addView(vv);
    }

    public void setListern(OnClickListener listern) {
        bfm_top_del_tx.setOnClickListener(listern);
    }

    @Override
    public void setViewListener(IBaseViewListener baseViewListener) {

    }

    @Override
    public void setOpt(BFMViewModelEx opt) {
        if (opt == null) {
            return;
        }
        setExConfigFont(opt, bfm_top_name_tx, new TextView[]{bfm_top_info_tx, bfm_top_del_tx});

        if (opt.getType_conver() == 2) {
            type_conver = 2;
            bfm_top_info_tx.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void setValueText(String valueText) {
        super.setValueText(valueText);
        bfm_top_name_tx.setText(valueText);


        if (type_conver != 2) {
            bfm_top_info_tx.setText("详情");
            bfm_top_info_tx.setTextColor(Color.parseColor("#FF666666"));
        }

    }

    /**
     * 填充 正常 数据
     */
    @Override
    public void setDatas(BFMViewModel model, String jsonData) {
        super.setDatas(model, jsonData);

        // The delete label is cleared first so text from earlier data does not stay when no entry
        // grants a delete label this time.
        bfm_top_del_tx.setText("");
        // Serialising data_opt and parsing it back gives a fastjson array whatever type the model
        // holds, so each entry can be read by key.
        com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(model.getData_opt()));
        StringBuffer valueString = new StringBuffer();
        for (int c = 0; c < jsonArray.size(); c++) {
            String action_id = jsonArray.getJSONObject(c).getString("id");
            String action_key = jsonArray.getJSONObject(c).getString("key");
            // The row value under the entry's key is read for every entry. For action entries it
            // is the role that is matched against the entry's role list below.
            String action_role = com.alibaba.fastjson.JSON.parseObject(jsonData).getString(action_key);//权限值
            if (TextUtils.isEmpty(action_id)) {
                String value = com.alibaba.fastjson.JSON.parseObject(jsonData).getString(action_key);
                // Only cost_amount is shown as money. A value such as "1234.5" is parsed to a
                // double and formatted by StringUtils.formatMoney after a ¥ sign. If parsing
                // throws on null or non-numeric text, the raw text is appended instead. Every
                // value is followed by a tab as a separator.
                if (action_key.equals("cost_amount")) {
                    valueString.append("¥");
                    try {
                        valueString.append(StringUtils.formatMoney(Double.parseDouble(value)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        valueString.append(value);
                    }
                    valueString.append("\t");
                } else {
                    valueString.append(value);
                    valueString.append("\t");
                }

            } else {
                String action_name = jsonArray.getJSONObject(c).getString("title");
                String action_value = jsonArray.getJSONObject(c).getString("role");


                // contains is a substring test, so a row role "2" passes for an entry role string
                // "1,2,3". An empty row role shows no action for this entry.
                if (!TextUtils.isEmpty(action_role) && action_value.contains(action_role)) {

                    // type_id picks the label. Product entries with type_id 3 put the fixed
                    // details label on the info slot. product_delete also needs the local
                    // delWorkInfoGood permission. delete always labels the delete slot, and any
                    // other id puts its title on the info slot.
                    int type_id = com.alibaba.fastjson.JSON.parseObject(jsonData).getInteger("type_id");
                    if (action_id.equals("product_edit") && type_id == 3) {
                        //商品
                        bfm_top_info_tx.setText("详情");
                    } else if (action_id.equals("product_info") && type_id == 3) {
                        //商品
                        bfm_top_info_tx.setText("详情");
                    } else if (action_id.equals("product_delete") && type_id == 3) {
                        //商品
                        if (WorkDbHelper.hasPermission("delWorkInfoGood")) {
                            bfm_top_del_tx.setText(action_name);
                        }
                    } else if (action_id.equals("product_delete")) {
                        //商品
                        if (WorkDbHelper.hasPermission("delWorkInfoGood")) {
                            bfm_top_del_tx.setText(action_name);
                        }
                    } else if (action_id.equals("delete")) {
                        bfm_top_del_tx.setText(action_name);
                    } else {
                        bfm_top_info_tx.setText(action_name);
                        // An edit title is replaced by the fixed details label when the row's
                        // cost_type is 2.
                        if (action_name.equals("编辑")) {
                            int type = com.alibaba.fastjson.JSON.parseObject(jsonData).getInteger("cost_type");
                            if (type == 2) {
                                bfm_top_info_tx.setText("详情");
                            }

                        }
                    }
                }
            }
        }

        // This is written last, so it replaces whatever setValueText put in the name slot. The two
        // action labels get the same grey afterwards.
        bfm_top_name_tx.setText(valueString.toString());
        bfm_top_info_tx.setTextColor(Color.parseColor("#FF666666"));
        bfm_top_del_tx.setTextColor(Color.parseColor("#FF666666"));
    }
}
