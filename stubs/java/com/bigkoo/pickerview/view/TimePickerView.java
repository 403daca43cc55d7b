// Stand-in for Android-PickerView 4.1's TimePickerView (not served): a dialog of number wheels whose confirm button reports the picked moment; show() shows it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        TextView cancel = text(context, options.cancelText, options.cancelColor);
        TextView title = text(context, options.titleText, options.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(context, options.submitText, options.submitColor);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(this::submit);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int n = 0; n < 6; n++) {
            if (!options.type[n]) continue;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(RANGES[n][0]);
            wheel.setMaxValue(RANGES[n][1]);
            wheel.setValue(options.date.get(FIELDS[n]) + (n == 1 ? 1 : 0));
            wheel.setWrapSelectorWheel(options.cyclic);
            final String label = options.labels[n];
            if (!options.centerLabel) wheel.setFormatter(value -> value + label);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> limitDays());
            wheels[n] = wheel;
            row.addView(wheel);
            if (options.centerLabel) {
                TextView labelView = text(context, label, options.titleColor);
                labelView.setTextSize(options.contentTextSize);
                row.addView(labelView);
            }
        }
        root.addView(row);
        dialog.setContentView(root);
        limitDays();
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    /** The picked moment; columns without a wheel keep the start date's value. */
    private Calendar picked() {
        Calendar picked = (Calendar) options.date.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int n = 0; n < 6; n++) {
            if (wheels[n] != null && n != 2) picked.set(FIELDS[n], wheels[n].getValue() - (n == 1 ? 1 : 0));
        }
        int day = wheels[2] != null ? wheels[2].getValue() : options.date.get(Calendar.DAY_OF_MONTH);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return picked;
    }

    private void limitDays() {
        if (wheels[2] != null) wheels[2].setMaxValue(picked().getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void submit(View v) {
        options.listener.onTimeSelect(picked().getTime(), v);
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
