/*
 * Shows a bottom-anchored dialog with a DatePicker that starts on the current date.
 * DateChangedListener keeps the calendar and selected fields in step with the picker, and
 * DateConfirmListener reads them to reject the choice or deliver it through OnDateSelectListener.
 * limitMode, title, context and the listener are read only when the view is built or confirm is
 * tapped, so they must be set before showing.
 */
package com.melmetro.uservices.picker;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 描 述：底部日期选择Fragment <br>
 */
public class DateMenuFragment extends DialogFragment {
    private final String tag = "BottomMenuFragment";

    public void setOnDateSelectListener(OnDateSelectListener menuItemClickListener) {
        listener = menuItemClickListener;
    }

    public void setContext(Context mContext){
        context=mContext;
    }

    /**
     * Package-visible so that DateConfirmListener can show its toast with it; only setContext
     * assigns it.
     */
    Context context;
    private Map<String, Integer> times;

    public void setTimes(Map<String, Integer> times) {
        this.times = times;
    }

    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> menuItems) {
        this.items = menuItems;
    }

    /**
     * DateConfirmListener calls this without a null check, so it must be set before the user can
     * confirm.
     */
    OnDateSelectListener listener;
    private String title;
    private int pendingIndex = 0;
    private int pendingOffset = 0;

    public void setTitle(String title){this.title=title;}

    public interface OnDateSelectListener{
        public void onSelected(String date,long millis);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * State shared with both listeners: calendar holds the chosen date plus the creation time of
     * day, nowMillis holds that creation instant, and isPastDate records whether the choice is
     * earlier.
     */
    Calendar calendar;
    int selectedYear;
    int selectedMonth;
    int selectedDay;
    SimpleDateFormat dateFormat;
    long nowMillis;
    long selectedMillis;
    boolean isPastDate = false;  //记录是否选择了过去的日期
    /**
     * Defaults to LIMIT_NONE (0) if setLimitMode is never called, and must be set before
     * onCreateView, where initDatePicker reads it.
     */
    int limitMode ;

    /**
     * LIMIT_NONE rejects past dates at confirm, while LIMIT_PAST caps the picker at today and
     * accepts any date the picker allows.
     */
    static final int LIMIT_NONE=0,LIMIT_PAST=1;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);

        // A fresh calendar is made each time the view is built, so "now" is the moment the view is
        // created.
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        View view = inflater.inflate(R.layout.dialog_customview_date_select, container, false);
        TextView tv_title = (TextView) view.findViewById(R.id.bottom_menu_tv_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.bottom_menu_tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.bottom_menu_tv_confirm);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepicker);

        initDatePicker(datePicker);

        //取消
        tv_cancel.setOnClickListener(new DateCancelListener(this));
        //确定
        tv_confirm.setOnClickListener(new DateConfirmListener(this));

        tv_title.setText(title);
        return view;
    }

    /**
     * 初始化时间选择器
     *
     * @param datePicker {@link DatePicker}
     */
    @SuppressLint("NewApi")
    private void initDatePicker(DatePicker datePicker) {
        // With LIMIT_PAST, the maximum selectable date is this same instant, so no future day can
        // be reached; passing the change listener to init makes it fire for every later change.
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        nowMillis = calendar.getTimeInMillis();
        //设置最大日期
        if (limitMode==LIMIT_PAST){
            datePicker.setMaxDate(nowMillis);
        }

        UiUtils.tintDatePicker(datePicker);
        datePicker.init(selectedYear, selectedMonth, selectedDay, new DateChangedListener(this));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(tag, "onDestroyView: ");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(tag, "onAttach: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(tag, "onDetach: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(tag, "onStart: ");

        // Anchors the window to the bottom edge at full width, with the height wrapping the
        // content.
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;//底部对齐
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度填满
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public void onStop() {
        // The disappear animation is attached to the root view before the superclass stops.
        View view = getView();
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_menu_disappear);
        view.setAnimation(animation);
        super.onStop();
    }

    public void setLimitMode(int isLimit) {
        this.limitMode = isLimit;
    }
}
