// Stand-in for Android-PickerView 4.1's TimePickerBuilder (not served): collects the picker's columns, texts, colours and start date, and builds it with a().
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.f.j;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class b_2 {
    public final Context context;
    public final OnTimeSelectListener listener;
    public boolean[] type = {true, true, true, false, false, false};
    public String cancelText = "取消", submitText = "确认", titleText = "";
    public String[] labels = {"", "", "", "", "", ""};
    public int contentTextSize = 18, titleColor, submitColor, cancelColor, titleBgColor, bgColor;
    public boolean outSideCancelable = true, cyclic, centerLabel = true;
    public Calendar date = Calendar.getInstance();

    public b_2(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute and second get a wheel. */
    public b_2 a(boolean[] type) {
        this.type = type;
        return this;
    }

    public b_2 a(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public b_2 b(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public b_2 o(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public b_2 c(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public b_2 f(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    public b_2 c(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public b_2 n(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public b_2 j(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public b_2 c(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public b_2 m(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    public b_2 b(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public b_2 a(Calendar date) {
        this.date = date;
        return this;
    }

    public b_2 a(String year, String month, String day, String hours, String minutes, String seconds) {
        labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    /** Whether each label stands once beside its wheel (true) or after every value (false). */
    public b_2 d(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public j a() {
        return new j(this);
    }
}
