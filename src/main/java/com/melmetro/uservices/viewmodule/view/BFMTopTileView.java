/*
 * Fills a title row from one JSON record: a date line, a coloured state label, and an arrow image
 * that takes the place of a spacer view. setDatas reads the model's data_opt entries in order and
 * handles them by position. The first entry's value becomes the date line. The second either sets
 * the state, when its key is status_desc, or adds to the date line. The third sets the state with
 * a colour and an optional process suffix. Entries after the third are read but change nothing.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

public class BFMTopTileView extends BFMBaseView {

    private TextView bfm_top_date_tx;
    private ImageView bfm_top_right_imgv;
    private View bfm_top_none_view;
    private TextView bfm_top_state;

    public BFMTopTileView(Context context) {
        super(context);
    }

    public BFMTopTileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View vv = View.inflate(getContext(), R.layout.view_bgm_top_title_view, null);
        bfm_top_date_tx = vv.findViewById(R.id.bfm_top_date_tx);
        bfm_top_right_imgv = vv.findViewById(R.id.bfm_top_right_imgv);
        bfm_top_none_view = vv.findViewById(R.id.bfm_top_none_view);
        bfm_top_state = vv.findViewById(R.id.bfm_top_state);
        addView(vv);

    }

    @Override
    public void setViewListener(IBaseViewListener baseViewListener) {

    }

    @Override
    public void setOpt(BFMViewModelEx opt) {
        setExConfigFont(opt, bfm_top_date_tx, new TextView[]{bfm_top_state});
    }

    @Override
    public void setDatas(BFMViewModel model, String jsonData) {
        super.setDatas(model, jsonData);

        com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(model.getData_opt()));
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonData);

        // The spacer is shown and the arrow hidden by default. Only an is_op of exactly 0 swaps
        // them; comparing through Integer.valueOf(0).equals means a missing key, null or any other
        // number keeps the spacer.
        bfm_top_none_view.setVisibility(VISIBLE);
        bfm_top_right_imgv.setVisibility(GONE);
        if (jsonObject.containsKey("is_op")) {
            if (Integer.valueOf(0).equals(jsonObject.getInteger("is_op"))) {
                bfm_top_none_view.setVisibility(GONE);
                bfm_top_right_imgv.setVisibility(VISIBLE);
            }

        }

        for (int c = 0; c < jsonArray.size(); c++) {

            String affix_key = jsonArray.getJSONObject(c).getString("key");
            String value = jsonObject.getString(affix_key);
            // The date line is written at index 0 before index 1 may add to it, so the order of
            // data_opt entries matters.
            if (c == 0) {
                bfm_top_date_tx.setText(value);
            } else if (c == 1 && StringUtils.isEqual("status_desc", affix_key)) {
                // Null is mapped to "" so the switch cannot throw. A
                // state not listed keeps the previous colour.
                switch (value == null ? "" : value) {
                    case "待审核":
                        bfm_top_state.setTextColor(Color.parseColor("#FFFF6F11"));
                        break;
                    case "执行中":
                        bfm_top_state.setTextColor(Color.parseColor("#FF66CC33"));
                        break;
                    case "已完成":
                        bfm_top_state.setTextColor(Color.parseColor("#FF01B485"));
                        break;
                    case "已作废":
                        bfm_top_state.setTextColor(Color.parseColor("#FF999999"));
                        break;
                    case "已拒绝":
                        bfm_top_state.setTextColor(Color.parseColor("#FF999999"));
                        break;
                }
                bfm_top_state.setText(value);

            } else if (c == 1) {

                // With no user info, or for a user whose type is not 2, the date line is written
                // back unchanged. For a type 2 user with a non-empty value, text "A" and value "B"
                // become "A（B）" in full-width brackets.
                if (SoftApplication.instance.getUserInfo() == null) {
                    bfm_top_date_tx.setText(bfm_top_date_tx.getText().toString());
                } else if (!TextUtils.isEmpty(value) && SoftApplication.instance.getUserInfo().getType() == 2) {
                    bfm_top_date_tx.setText(bfm_top_date_tx.getText().toString() + "（" + value + "）");
                } else {
                    bfm_top_date_tx.setText(bfm_top_date_tx.getText().toString());
                }

            } else if (c == 2) {
                // process is read straight from the record, not through a data_opt key. It is
                // added in half-width brackets: value "X" with process "2/3" shows "X(2/3)".
                String header_process = jsonObject.getString("process");
                // This table covers the service-stage labels and has no entry for 已拒绝. Any label
                // not listed leaves the colour from earlier data.
                switch (value == null ? "" : value) {
                    case "待审核":   //待审核
                        bfm_top_state.setTextColor(Color.parseColor("#FFFF6F11"));
                        break;
                    case "待服务":  //待服务
                        bfm_top_state.setTextColor(Color.parseColor("#FFFF6F11"));
                        break;
                    case "服务中":  //服务中
                        bfm_top_state.setTextColor(Color.parseColor("#FF66CC33"));
                        break;
                    case "待验收":  //待验收
                        bfm_top_state.setTextColor(Color.parseColor("#FF0378EC"));
                        break;
                    case "已完成":  //已完成
                        bfm_top_state.setTextColor(Color.parseColor("#FF01B485"));
                        break;
                    case "已作废":  //已作废
                        bfm_top_state.setTextColor(Color.parseColor("#FF999999"));
                        break;
                }

                if (!TextUtils.isEmpty(value)) {
                    if (TextUtils.isEmpty(header_process)) {
                        bfm_top_state.setText(value);
                    } else {
                        bfm_top_state.setText(value + "(" + header_process + ")");
                    }
                    // The label 废单篓 is set and then blanked at once, so it never shows.
                    if (value.equals("废单篓")) {
                        bfm_top_state.setText("");
                    }
                } else {
                    // A null or empty stage clears the state label so text from earlier data does
                    // not remain.
                    bfm_top_state.setText("");
                }


            }

        }


    }
}
