/*
 * Renders a header row whose layout comes from the first data_opt entry. left_key names the record
 * field for the left text. right_key and right_keyValue decide what the right-hand info label and
 * the delete label show, and right can hide the info label. setDatas stores the model, parseData
 * reads those settings into fields, and setViewData applies them to the record JSON. The fields
 * persist across calls, so an empty data_opt reuses the previous settings. Permissions come from
 * WorkDbHelper.hasPermission, and setOpt can show a marker line that also shortens long right-hand
 * text.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

public class BFMTopTileView2 extends BFMBaseView {

    /**
     * The model is kept from the last setDatas so parseData can read its data_opt.
     */
    BFMViewModel model;

    TextView bfm_top_name_tx;
    TextView bfm_top_info_tx;
    TextView bfm_top_del_tx;
    View line_tx;
    private String leftKey;

    /**
     * This field is public; parseData overwrites it on every setDatas call that has a non-empty
     * data_opt.
     */
    public String rightKey;
    private String right_keyValue;
    /**
     * The Boolean is boxed: null means the right setting was absent, and setViewData treats that
     * the same as true.
     */
    private Boolean rightIsShow;

    ImageView bfm_top_right_imgv;

    public BFMTopTileView2(Context context) {
        super(context);
    }

    public BFMTopTileView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setLayoutParams(layoutParams);
        LinearLayout vv = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.view_bgm_top_charge_view, null);
        vv.setLayoutParams(layoutParams);
        bfm_top_name_tx = vv.findViewById(R.id.bfm_top_name_tx);
        bfm_top_info_tx = vv.findViewById(R.id.bfm_top_info_tx);
        bfm_top_del_tx = vv.findViewById(R.id.bfm_top_del_tx);
        bfm_top_right_imgv = vv.findViewById(R.id.bfm_top_right_imgv);
        line_tx = vv.findViewById(R.id.line_tx);
        // The delete label starts hidden. Only the customer-delete and is_out_storage branches of
        // setViewData can show it.
        vv.findViewById(R.id.bfm_top_del_tx).setVisibility(GONE);
        addView(vv);
    }

    @Override
    public void setViewListener(IBaseViewListener baseViewListener) {
    }

    @Override
    public void setOpt(BFMViewModelEx opt) {
        // The marker line is hidden before the null check, so every call resets it. Only the
        // prefix icon_yellow_line shows it again, which later enables truncation in setViewData.
        line_tx.setVisibility(GONE);
        if (opt == null) {
            return;
        }
        setExConfigFont(opt, bfm_top_name_tx, new TextView[]{bfm_top_info_tx});
        if (TextUtils.isEmpty(opt.getPrefix())) {
            return;
        }
        if (opt.getPrefix().equals("icon_yellow_line")) {
            line_tx.setVisibility(VISIBLE);
        }


    }

    @Override
    public void setValueText(String valueText) {
        super.setValueText(valueText);
        bfm_top_name_tx.setText(valueText);
    }

    public void setListern(OnClickListener listern) {
        bfm_top_del_tx.setOnClickListener(listern);
    }

    public void setEditListern(OnClickListener listern) {
        bfm_top_info_tx.setOnClickListener(listern);

    }

    @Override
    public void setDatas(BFMViewModel model, String jsonData) {
        super.setDatas(model, jsonData);
        this.model = model;

        parseData();
        setViewData(jsonData);
    }

    private void parseData() {
        com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(model.getData_opt()));
        // A missing or empty array returns early and leaves the previous key settings as they
        // were.
        if (jsonArray == null || jsonArray.size() == 0) {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(0);
        leftKey = jsonObject.getString("left_key");
        rightKey = jsonObject.getString("right_key");
        rightIsShow = jsonObject.getBoolean("right");
        right_keyValue = jsonObject.getString("right_keyValue");
    }

    private void setViewData(String jsonData) {
        bfm_top_info_tx.setTextColor(Color.parseColor("#FF666666"));
        bfm_top_del_tx.setTextColor(Color.parseColor("#FF666666"));
        bfm_top_name_tx.setText(String.valueOf(com.alibaba.fastjson.JSON.parseObject(jsonData).getString(leftKey)));

        // Only an explicit false hides the info label and ends the method. A missing right setting
        // carries on.
        if (rightIsShow != null && rightIsShow == false) {
            bfm_top_info_tx.setVisibility(GONE);
            return;
        }
        // Without right_key, the info label shows right_keyValue as plain text and nothing else is
        // set.
        if (TextUtils.isEmpty(rightKey)) {
            bfm_top_info_tx.setText(right_keyValue);
            return;
        }

        if (!TextUtils.isEmpty(right_keyValue)) {
            // depot_hasResponse puts the row in arrow mode. The info label loses its drawables.
            // The arrow shows when hasResponse is 2, or, if that key is absent, when is_op is 0. A
            // non-empty status other than "1" hides the arrow again.
            if (right_keyValue.equals("depot_hasResponse")) {

                bfm_top_info_tx.setCompoundDrawables(null, null, null, null);

                com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
                // Gson is used only to test whether a key is present; the values are read with
                // fastjson.
                com.google.gson.JsonObject elem = (com.google.gson.JsonObject) parser.parse(jsonData);

                if (elem.has("hasResponse")) {
                    if (Integer.valueOf(2).equals(com.alibaba.fastjson.JSON.parseObject(jsonData).getInteger("hasResponse"))) {
                        bfm_top_right_imgv.setVisibility(VISIBLE);
                    }
                } else if (elem.has("is_op")) {
                    if (Integer.valueOf(0).equals(com.alibaba.fastjson.JSON.parseObject(jsonData).getInteger("is_op"))) {
                        bfm_top_right_imgv.setVisibility(VISIBLE);
                    }
                }
                String status = com.alibaba.fastjson.JSON.parseObject(jsonData).getString("status");
                if (!StringUtils.isEmpty(status) && !StringUtils.isEqual("1", status)) {
                    bfm_top_right_imgv.setVisibility(GONE);
                }


            }
        }
        String keyValue = com.alibaba.fastjson.JSON.parseObject(jsonData).getString(rightKey);
        com.alibaba.fastjson.JSON.parseObject(jsonData).getString("process");
        // editFollow is settled by permission alone and returns before the later branches run.
        switch (rightKey) {
            case "editFollow":
                if (WorkDbHelper.hasPermission(rightKey)) {
                    bfm_top_info_tx.setVisibility(VISIBLE);
                    bfm_top_info_tx.setText("编辑");
                } else {
                    bfm_top_info_tx.setVisibility(GONE);
                }
                return;
        }
        if (rightKey.equals("delCustomerGood") || rightKey.equals("delCustomerAddress")) {

            // For the customer-delete keys, the delete label shows only with the matching
            // permission, and never for a default address (is_default 1).
            if (!WorkDbHelper.hasPermission(rightKey) || isAddressFirst(rightKey, jsonData)) {
                bfm_top_del_tx.setVisibility(GONE);
            } else {
                bfm_top_del_tx.setText("删除");
                bfm_top_del_tx.setVisibility(VISIBLE);
            }

            if (TextUtils.isEmpty(right_keyValue)) {
                bfm_top_info_tx.setVisibility(GONE);
            } else {
                bfm_top_info_tx.setVisibility(VISIBLE);

                // Here editCustomerAddress is a permission name, not display text. The label reads
                // 编辑 and is hidden without that permission or for a default address. Any other
                // right_keyValue is shown as text.
                if (right_keyValue.equals("editCustomerAddress")) {
                    if (!WorkDbHelper.hasPermission(right_keyValue) || isAddressFirst(rightKey, jsonData)) {
                        bfm_top_info_tx.setVisibility(GONE);
                    }
                    bfm_top_info_tx.setText("编辑");
                    return;
                }

                bfm_top_info_tx.setText(right_keyValue);
            }
        } else if (rightKey.equals("is_out_storage")) {

            // A materials row can be deleted only while is_out_storage is "0" and the
            // contract_materials_del permission is held. The info label still shows
            // right_keyValue.
            if (!TextUtils.isEmpty(keyValue) && keyValue.equals("0") && WorkDbHelper.hasPermission("contract_materials_del")) {
                bfm_top_del_tx.setText("删除");
                bfm_top_del_tx.setVisibility(VISIBLE);
            } else {
                bfm_top_del_tx.setVisibility(GONE);
            }
            bfm_top_info_tx.setText(right_keyValue);
        } else {
            // The colour checks run in order and a later match wins. A value containing both 草稿
            // and 未通过 ends with the 未通过 colour, and text matching none keeps the grey set first.
            if (!TextUtils.isEmpty(keyValue)) {

                bfm_top_info_tx.setTextColor(Color.parseColor("#FF999999"));

                if (keyValue.contains("待审核")||keyValue.contains("草稿")) {
                    bfm_top_info_tx.setTextColor(Color.parseColor("#FFFF6F11"));
                }

                if (keyValue.contains("盘点中")||keyValue.contains("执行中")) {
                    bfm_top_info_tx.setTextColor(Color.parseColor("#FF09BB07"));
                }

                if (keyValue.contains("盘点完毕") || keyValue.contains("已完成") || keyValue.contains("执行完毕")
                        || keyValue.contains("已出库") || keyValue.contains("已入库")
                ) {
                    bfm_top_info_tx.setTextColor(Color.parseColor("#FF01B485"));
                }
                if (keyValue.contains("未通过")) {
                    bfm_top_info_tx.setTextColor(Color.parseColor("#FFF01111"));
                }
            }
            String sss = String.valueOf(keyValue);

            // With the marker line visible, text longer than 10 characters is cut to its first 9
            // plus "...". A 12-character value shows 9 characters and the ellipsis.
            if (line_tx.getVisibility() == VISIBLE && sss.length() > 10) {
                sss = sss.substring(0, 9) + "...";
                bfm_top_info_tx.setText(sss);
            } else {
                bfm_top_info_tx.setText(sss);
            }


        }
    }

    /**
     * Returns true only for the address delete key on a record whose is_default is exactly 1. A
     * null or any other value gives false.
     */
    private boolean isAddressFirst(String rightKey, String jsonData) {

        if (!rightKey.equals("delCustomerAddress")) {
            return false;
        }
        if (Integer.valueOf(1).equals(com.alibaba.fastjson.JSON.parseObject(jsonData).getInteger("is_default"))) {
            return true;
        }
        return false;
    }

}
