// Stand-in for Android-PickerView 4.1 (not served): hears the moment confirmed in the time picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
