package com.melmetro.uservices.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melmetro.uservices.widget.picker.ListPickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drop-down under a field with a check box per option. The options already chosen start checked;
 * confirm closes it and reports the checked texts in option order, possibly none.
 */
public class MultipleCheckPopHelper implements View.OnClickListener {

    private final Context context;
    private final List<CheckBox> boxes = new ArrayList<>();
    private List<String> datas;
    private List<String> selected;
    private PopupWindow popup;
    private ListPickerDialog.OnSelectListener resultListener;

    public MultipleCheckPopHelper(Context context) {
        this.context = context;
    }

    public void setDatas(List<String> datas, String[] selected) {
        this.datas = datas;
        // Null means nothing starts checked. The list is only read with contains.
        this.selected = selected == null ? new ArrayList<String>() : Arrays.asList(selected);
    }

    public void setOnResultListener(ListPickerDialog.OnSelectListener listener) {
        this.resultListener = listener;
    }

    public void show(View anchor) {
        // Only one popup is open at a time; each show rebuilds all the boxes.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        int padding = dp(12);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Confirm must read only the boxes of the current popup.
        boxes.clear();
        if (datas != null) {
            for (String data : datas) {
                CheckBox box = new CheckBox(context);
                box.setText(data);
                box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                box.setPadding(padding, padding / 2, padding, padding / 2);
                // setDatas sets datas and selected together, so selected is not null here.
                box.setChecked(selected.contains(data));
                boxes.add(box);
                list.addView(box);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);

        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(this);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The list takes what room is left once the confirm row is placed.
        content.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        content.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // An anchor that is not laid out yet has width 0, so the popup falls back to full width.
        int width = anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        // One 48dp row per option plus one for confirm, capped at 360dp. For example, 3 options
        // give 192dp, while 10 options would need 528dp, so they are capped and the list scrolls.
        int height = Math.min(dp(48) * ((datas == null ? 0 : datas.size()) + 1), dp(360));
        popup = new PopupWindow(content, width, height, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        List<String> checked = new ArrayList<>();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                // Box order is option order, so the texts come out in that order.
                checked.add(box.getText().toString());
            }
        }
        // Closed before the callback runs.
        popup.dismiss();
        if (resultListener != null) {
            resultListener.onSelected(checked);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
