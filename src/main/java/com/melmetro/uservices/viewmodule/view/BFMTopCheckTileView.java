/*
 * A checkbox title row. It inflates its own layout into the inherited title fields and a check
 * image. setDatas then picks the check's icon and click handler from the hasCreatePurchase flag in
 * the row's JSON. Only a flag of 1 sends clicks to CheckClickListener, which flips isCheck, swaps
 * the icon and posts jsonData on the EventBus. The check fields are package-private so that
 * listener can read and write them. setDatas relies on the views that initView looks up.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.alibaba.fastjson.JSON;

/**
 * 老式名字带复选框列表式标题
 * 有复选框
 */
public class BFMTopCheckTileView extends BFMTopTileView2{

    /**
     * This is the clickable wrapper around the check image, and it receives the click listener
     * instead of the image itself.
     */
    private RelativeLayout bfm_top_rl_check;
    ImageView topImgCheck;
    /**
     * Starts false, and only CheckClickListener changes it.
     */
    boolean isCheck;
    /**
     * Holds the raw initData from the latest setDatas call, which each toggle sends as the event
     * payload.
     */
    String jsonData;

    public BFMTopCheckTileView(Context context) {
        super(context);
    }

    public BFMTopCheckTileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // The same params go on this view and on the inflated root, so the row fills the parent's
        // width and wraps its height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        // Inflated with no parent, so the root's params come only from the setLayoutParams call
        // below.
        LinearLayout rootView = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.view_top_title_check_view, null);
        rootView.setLayoutParams(layoutParams);

        bfm_top_rl_check = rootView.findViewById(R.id.bfm_top_rl_check);
        bfm_top_name_tx = rootView.findViewById(R.id.bfm_top_name_tx);
        bfm_top_info_tx = rootView.findViewById(R.id.bfm_top_info_tx);
        bfm_top_del_tx = rootView.findViewById(R.id.bfm_top_del_tx);
        bfm_top_right_imgv = rootView.findViewById(R.id.bfm_top_right_imgv);
        line_tx = rootView.findViewById(R.id.line_tx);
        topImgCheck = rootView.findViewById(R.id.bfm_top_img_check);


        // The delete label is hidden in this checkbox variant.
        View deviceTV = rootView.findViewById(R.id.bfm_top_del_tx);

        deviceTV.setVisibility(View.GONE);

        addView(rootView);

    }



    @Override
    public void setViewListener(IBaseViewListener resultListener) {
        super.setViewListener(resultListener);
    }

    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        super.setOpt(modelEx);
    }

    @Override
    public void setValueText(String valueString) {
        super.setValueText(valueString);
    }

    @Override
    public void setDatas(BFMViewModel viewModel, String initData) {
        super.setDatas(viewModel, initData);
        jsonData = initData;

        KLog.d("jsonData=" + jsonData);

        // fastjson's getIntValue gives 0 for a missing key, so data without hasCreatePurchase
        // takes the disabled case 0.
        int hasCreatePurchase = JSON.parseObject(initData).getIntValue("hasCreatePurchase");

        switch (hasCreatePurchase) {

            case 0:

                topImgCheck.setImageResource(R.mipmap.ic_check_prohibit);
                topImgCheck.setFocusable(false);

                bfm_top_rl_check.setOnClickListener(new TopTileNoopClickListener(BFMTopCheckTileView.this));


                break;

            case 1:

                // Only a value of 1 makes the check usable, and it starts on the unselected icon.
                topImgCheck.setImageResource(R.mipmap.assign_tec_unsel);



                bfm_top_rl_check.setOnClickListener(new CheckClickListener(BFMTopCheckTileView.this));


                break;

            // Any other value, for example 2, shows the same disabled icon as 0 but keeps
            // focusability and installs a different listener.
            default:

                topImgCheck.setImageResource(R.mipmap.ic_check_prohibit);

                bfm_top_rl_check.setOnClickListener(new TopTileNoopSecondClickListener(BFMTopCheckTileView.this));


                break;
        }

    }

    @Override
    public void setListern(OnClickListener listern) {
        super.setListern(listern);
    }
}
