/*
 * Renders at most one full-width button from the row's data_opt object and reports the button's id
 * when it is tapped. setDatas rebuilds the bar on each call. It reads id, title, role and key from
 * the option, compares the current record's numeric field named by key against role, and adds the
 * button only when that number is above role. A tap reaches onClick, which hands the button's tag,
 * the option id, to the listener set through setClickLs.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

/**
 * 底部按钮
 */

public class BFMBottomSingleButtonView extends BFMBaseView implements View.OnClickListener {
    private BFMBottomView.clickListener clickLs;

    public BFMBottomSingleButtonView(Context context) {
        super(context);
    }

    public BFMBottomSingleButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // The bar is a fixed 48dp row across the parent's width; right gravity places the button
        // at the end when it is narrower than the bar.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.height = UiUtils.dpToPx(getContext(), 48);
        setLayoutParams(layoutParams);
        setGravity(Gravity.RIGHT);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void setViewListener(IBaseViewListener IBaseViewListener) {

    }

    @Override
    public void setOpt(BFMViewModelEx modelEx) {

    }

    @Override
    public void setDatas(BFMViewModel viewModel, String currentData) {
        super.setDatas(viewModel, currentData);
        //清空前一次操作的数据
        removeAllViews();
        // Serialising data_opt and parsing it back gives a JSONObject whatever type the model
        // holds, so its fields can be read by name.
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(viewModel.getData_opt()));

        String id = jsonObject.getString("id");
        String title = jsonObject.getString("title");

        int role = jsonObject.getInteger("role");

        String valueKey = jsonObject.getString("key");

        //这里根据条件显示按钮
        com.alibaba.fastjson.JSONObject dataObject = com.alibaba.fastjson.JSON.parseObject(currentData);
        // Without a key, or without that field in the current record, the check is skipped and the
        // button is shown. Example: role 2 with a record value of 2 hides the button, and a value
        // of 3 shows it.
        if (!TextUtils.isEmpty(valueKey) && dataObject != null && dataObject.containsKey(valueKey)) {
            int num = dataObject.getIntValue(valueKey);
            if (num <= role) return;
        }

        addButtonView(title, id);
    }

    private TextView addButtonView(String title, String id) {
        TextView ch_tv = new TextView(getContext());
        ch_tv.setGravity(Gravity.CENTER);
        ch_tv.setBackgroundColor(getContext().getResources().getColor(R.color.colorAccent));
        ch_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        ch_tv.setTextColor(Color.parseColor("#FFFFFFFF"));
        ch_tv.setText(title);
        // The option id rides on the view tag, so onClick can recover it without keeping a
        // reference to the button.
        ch_tv.setTag(id);
        ch_tv.setOnClickListener(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(ch_tv, layoutParams);
        return ch_tv;
    }

    @Override
    public void onClick(View view) {
        if (!(view instanceof TextView)) {
            return;
        }
        if (clickLs != null) {
            // The tag was set to a String in addButtonView, so the cast holds for the button this
            // view creates.
            clickLs.click((String) view.getTag());
        }
    }

    public void setClickLs(BFMBottomView.clickListener clickLs) {
        this.clickLs = clickLs;
    }

    public interface clickListener {
        void click(String link);
    }

}
