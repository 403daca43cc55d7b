/*
 * A row with a left name text and right-side texts, driven by keys in the first data_opt entry.
 * setOpt only toggles the divider line. setDatas looks up left_key in initData for the left text.
 * It then branches on right_key: a charge delete action, a charge details link, a goods
 * delete-or-details link, or a flag tag followed by a right_key2 permission gate. setListern
 * attaches a listener to the action text only when that text is not details, so it must run after
 * setDatas has set the text.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 一行两个文本
 */
public class BFMTopSpareTileView extends BFMBaseView{

    private View line_tx;
    private TextView bfm_top_name_tx;
    /**
     * A tag that is shown only when right_key is is_defective_product and its value is "1".
     */
    private TextView bfm_top_right_tx;
    private TextView bgm_top_right_tx2;




    public BFMTopSpareTileView(Context context) {
        super(context);
    }

    public BFMTopSpareTileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        LinearLayout rootView = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.view_bgm_top_spare_view, null);
        rootView.setLayoutParams(layoutParams);

        bfm_top_name_tx = rootView.findViewById(R.id.bfm_top_name_tx);
        bfm_top_right_tx = rootView.findViewById(R.id.bfm_top_right_tx);
        bgm_top_right_tx2 = rootView.findViewById(R.id.bgm_top_right_tx2);
        line_tx = rootView.findViewById(R.id.line_tx);


        addView(rootView);
    }


    @Override
    public void setViewListener(IBaseViewListener resultListener) {

    }

    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        // The divider is hidden first, so a null modelEx or an empty prefix leaves it hidden. Only
        // the prefix icon_yellow_line shows it.
        line_tx.setVisibility(View.GONE);

        if (null == modelEx) return;


        if (TextUtils.isEmpty(modelEx.getPrefix())) return;

        if (modelEx.getPrefix().equals("icon_yellow_line")) {

            line_tx.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void setValueText(String valueString) {
        super.setValueText(valueString);

        bfm_top_name_tx.setText(valueString);

    }

    @Override
    public void setDatas(BFMViewModel viewModel, String initData) {
        super.setDatas(viewModel, initData);

        // data_opt is round-tripped through JSON text to get a JSONArray whatever its declared
        // type. Only element 0 is read.
        JSONArray datas_opt_arr = JSON.parseArray(JSON.toJSONString(viewModel.getData_opt()));

        if (null == datas_opt_arr || datas_opt_arr.size() == 0) return;

        JSONObject jsonObject = datas_opt_arr.getJSONObject(0);

        String left_key = jsonObject.getString("left_key");
        String right_key = jsonObject.getString("right_key");


        // A missing left key gives null, and the left text then shows 无 (none).
        String leftValue = JSON.parseObject(initData).getString(left_key);

        if (null == leftValue) {
            bfm_top_name_tx.setText("无");
        } else {
            bfm_top_name_tx.setText(String.valueOf(leftValue));
        }


        // With no right_key, neither right-side text is touched.
        if (TextUtils.isEmpty(right_key)) return;

        // Charge delete appears only when status_charge_del is 1 and the user holds the
        // contract_info_del_charge permission; otherwise the action is hidden. No arrow icon is
        // set in this branch.
        if (right_key.equals("contract_info_del_charge")) {

            int status_charge_del = JSON.parseObject(initData).getIntValue("status_charge_del");

            if (status_charge_del == 1 && WorkDbHelper.hasPermission("contract_info_del_charge")) {

                bgm_top_right_tx2.setText("　删除");

                bgm_top_right_tx2.setVisibility(VISIBLE);

            } else {

                bgm_top_right_tx2.setVisibility(GONE);

            }


            return;

        }


        // Charge details is always shown, with a right arrow drawable sized to its minimum
        // dimensions and 5dp of padding.
        if (right_key.equals("contract_info_details_charge")) {

            bgm_top_right_tx2.setText("　详情");

            bgm_top_right_tx2.setVisibility(VISIBLE);


            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.item_right_more);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            bgm_top_right_tx2.setCompoundDrawables(null, null,  drawable, null);
            bgm_top_right_tx2.setCompoundDrawablePadding(UIUtil.dip2px(getContext(), 5.0));


            return;

        }


        // Goods rows always show the action: delete when status_good_del is 1 and the permission
        // is held, otherwise details.
        if (right_key.equals("contract_info_edit_good")) {

            int status_good_del = JSON.parseObject(initData).getIntValue("status_good_del");

            if (status_good_del == 1 && WorkDbHelper.hasPermission("contract_info_edit_good")) {

                bgm_top_right_tx2.setText("　删除");

            } else {
                bgm_top_right_tx2.setText("　详情");
            }

            bgm_top_right_tx2.setVisibility(VISIBLE);

            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.item_right_more);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            bgm_top_right_tx2.setCompoundDrawables(null, null,  drawable, null);

            bgm_top_right_tx2.setCompoundDrawablePadding(UIUtil.dip2px(getContext(), 5.0));

            return;

        }



        // From here, right_key names a field in initData. An empty value returns early and leaves
        // both right texts as they were.
        String rightValue = JSON.parseObject(initData).getString(right_key);

        if (TextUtils.isEmpty(rightValue)) return;

        // For example, is_defective_product = "1" shows the tag. "0", or any other key, hides it.
        if (right_key.equals("is_defective_product")) {

            if (rightValue.equals("1")) {

                bfm_top_right_tx.setVisibility(VISIBLE);

            } else {

                bfm_top_right_tx.setVisibility(GONE);

            }

        } else {

            bfm_top_right_tx.setVisibility(GONE);

        }



        // right_key2 is the permission name checked below. If it is empty or the permission is
        // missing, the action is hidden.
        String right_key2 = jsonObject.getString("right_key2");

        if (TextUtils.isEmpty(right_key2)) {
            bgm_top_right_tx2.setVisibility(GONE);
            return;
        }

        if (!WorkDbHelper.hasPermission(right_key2)) {

            bgm_top_right_tx2.setVisibility(GONE);
            return;

        }

        // Missing flags read as 0.
        int status_good_del = JSON.parseObject(initData).getIntValue("status_good_del");
        int status_good_edit = JSON.parseObject(initData).getIntValue("status_good_edit");


        // A delete flag of 1 shows "删除"; any other value falls through to the edit flag.
        if (status_good_del == 1) {

            bgm_top_right_tx2.setText("　删除");

            bgm_top_right_tx2.setVisibility(VISIBLE);

            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.item_right_more);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            bgm_top_right_tx2.setCompoundDrawables(null, null,  drawable, null);
            bgm_top_right_tx2.setCompoundDrawablePadding(UIUtil.dip2px(getContext(), 5.0));


        } else {

            // For example, del 0 with edit 1 shows details, while del 0 with edit 0 hides the
            // action.
            if (depotGood(status_good_edit)) return;

            bgm_top_right_tx2.setVisibility(GONE);

        }

    }

    /**
     * When status_good_edit is 1, this shows the details action with its arrow and returns true,
     * so the caller keeps it visible. Otherwise it changes nothing and returns false.
     */
    private boolean depotGood(int status_good_edit) {

        if (status_good_edit == 1) {

            bgm_top_right_tx2.setText("　详情");

            bgm_top_right_tx2.setVisibility(VISIBLE);


            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.item_right_more);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            bgm_top_right_tx2.setCompoundDrawables(null, null,  drawable, null);
            bgm_top_right_tx2.setCompoundDrawablePadding(UIUtil.dip2px(getContext(), 5.0));
            return true;
        }
        return false;
    }

    /**
     * Because the comparison includes the full-width space, a details action never gets this
     * listener, while delete or any other text does.
     */
    public void setListern(OnClickListener listern) {

        String text = bgm_top_right_tx2.getText().toString();

        if (!TextUtils.isEmpty(text) && text.equals("　详情")) return;

        bgm_top_right_tx2.setOnClickListener(listern);

    }
}
