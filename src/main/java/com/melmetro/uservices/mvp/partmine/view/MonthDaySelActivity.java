/*
 * Lets the user pick days on a calendar and returns them to the caller. initView marks today as
 * selected, positions and styles the CalendarView, and registers a MonthDaySelListener bound to
 * this activity. Pressing the toolbar's save title joins selectedDays into a comma-separated
 * string. It returns that string and the number of days with result code 101; if no day is
 * selected, it only shows a toast.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.github.airsaid.calendarview.widget.CalendarView;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * 选择日期的界面
 */
public class MonthDaySelActivity extends BaseActivity {


    private CalendarView calendarView;

    /**
     * Read on save. A TreeSet keeps the days ascending and unique, so adding 15 and then 3 yields
     * "3,15".
     */
    Set<Integer> selectedDays = new TreeSet<>();
    /**
     * Rebuilt from an empty string on every save.
     */
    private String selectedDaysText;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_month_day_sel;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("选择日期");
        toolbarHelper.setRightTitle("保存");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        // 设置已选中的日期数据集合
        calendarView.setSelectDate(initData());
        // 设置日历的显示日期
        Calendar calendar = calendarView.getCalendar();
        // Fixed values are written here. Calendar months count from 0, and a lenient Calendar
        // rolls day 0 back to the last day of the preceding month.
        calendar.set(2018, 1, 0);
        calendarView.setCalendar(calendar);
        // 设置字体样式, 默认系统字体
        calendarView.setTypeface(Typeface.SERIF);
        calendarView.setOnDateChangeListener(new MonthDaySelListener(this));
        // 设置日期状态已经变动
        calendarView.setChangeDateStatus(true);

    }

    /**
     * 初始化数据
     */
    private List<String> initData() {
        // Returns one entry: the current time formatted with the calendar view's own pattern, so
        // it matches the strings the view uses for its dates. The date variable below duplicates
        // the added value and is not read.
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        SimpleDateFormat sdf = new SimpleDateFormat(calendarView.getDateFormatPattern(), Locale.CHINA);
        String date = sdf.format(calendar.getTime());
        dates.add(sdf.format(calendar.getTime()));

        return dates;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_right_title) {
            // An empty selection only shows a toast and keeps the screen open.
            if (selectedDays.size() == 0) {
                ToastUtils.showToast(mContext, "请选择日期");
            } else {
                selectedDaysText = "";
                for (Integer day : selectedDays) {
                    selectedDaysText = selectedDaysText + day + ",";
                }
                // Drops the trailing comma: {3, 15, 28} first builds "3,15,28," and becomes
                // "3,15,28". The set is non-empty here, so the string holds at least two
                // characters.
                selectedDaysText = selectedDaysText.substring(0, selectedDaysText.length() - 1);
                LogUtil.log("selDay:" + selectedDaysText);
                // The launching intent is reused as the result data. If it is null, setResult
                // receives null and no extras.
                Intent intent = getIntent();
                if (intent != null) {
                    intent.putExtra("selMonthDay", selectedDaysText);
                    intent.putExtra("selMonthDayLength", selectedDays.size());
                }
                // The caller must check for code 101 to read selMonthDay and selMonthDayLength.
                setResult(101, intent);
                finish();

            }
        }
    }
}
