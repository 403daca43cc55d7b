/*
 * Bottom sheet dialog with three non-looping wheels for a date, an hour entry and a minute entry,
 * all taken from a ChangeTimeModel. The caller sets the model with setTimeModel before the view is
 * built, and onCreateView then fills the date wheel from the model's dates. The hour wheel gets
 * the names of today's entries and the minute wheel gets the data of the first of them. Cancel,
 * confirm and wheel scrolls are handled by separate listener classes that receive this fragment,
 * and setDateSelectListener stores the callback for the result. onStart docks the window at the
 * bottom at full width, and onStop attaches the exit animation and clears the shown flag.
 */
package com.melmetro.uservices.picker;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.weigan.loopview.LoopView;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.model.ChangeTimeExModel;
import com.melmetro.uservices.mvp.work.model.ChangeTimeModel;
import com.melmetro.uservices.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出菜单
 */
public class BottomChangeTimeMenuFragment extends DialogFragment {

    private Context context;

    private final String TAG = "BottomMenuFragment";

    /**
     * The three wheels are looked up in onCreateView and stay null until the view exists.
     */
    LoopView dateWheel;
    LoopView hourWheel;
    LoopView minuteWheel;

    DateSelectListener listener;

    /**
     * Set only by setTimeModel; firstModels and secondModels hold its today and tomorrow lists.
     */
    ChangeTimeModel timeData;

    List<ChangeTimeExModel> firstModels;
    List<ChangeTimeExModel> secondModels;

    int dateIndex;
    int hourIndex;
    int minuteIndex;

    public void setContext(Context mContext) {
        this.context = mContext;
    }

    /**
     * Set by markShown and cleared in onStop, so isShown reads false again once the dialog has
     * stopped.
     */
    private boolean shown;

    /**
     * Always returns true after setting the flag.
     */
    public boolean markShown() {
        this.shown = true;
        return this.shown;
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.c("hidden:" + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.c("isVisibleToUser:" + isVisibleToUser);
    }

    /**
     * 点击回调
     */
    public void setDateSelectListener(DateSelectListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the title bar so only the inflated layout shows in the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));//背景设置透明，消除黑边
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);//Dialog出入动画

        View view = inflater.inflate(R.layout.fragment_bottom_servicetime_menu, container, false);
        TextView tv_cancel = view.findViewById(R.id.bottom_menu_tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.bottom_menu_tv_confirm);
        dateWheel = view.findViewById(R.id.bottom_menu_wheelview_province);
        hourWheel = view.findViewById(R.id.bottom_menu_wheelview_city);
        minuteWheel = view.findViewById(R.id.bottom_menu_wheelview_district);

        tv_cancel.setOnClickListener(new CancelClickListener(BottomChangeTimeMenuFragment.this));
        tv_confirm.setOnClickListener(new ConfirmClickListener(BottomChangeTimeMenuFragment.this));

        // The wheels are filled only if setTimeModel ran before the view was built. With an empty
        // today list, only the date wheel gets items and the hour and minute wheels start empty.
        if (timeData != null && firstModels != null) {
            setupWheel(dateWheel, timeData.getDate());
            if (firstModels.size() > 0) {
                setupWheel(hourWheel, getHourItems(0));
                setupWheel(minuteWheel, firstModels.get(0).getData());
            }
        }

        return view;
    }

    /**
     * Expects a non-null model. Items are read only in onCreateView, so a model set after the view
     * exists does not reach the wheels.
     */
    public void setTimeModel(ChangeTimeModel model) {
        this.timeData = model;
        this.firstModels = model.getToday();
        this.secondModels = model.getTomorrow();
    }

    /**
     * Index 0 selects today's entries and any other index tomorrow's, one label per entry in list
     * order; for example, a today list of three entries gives three hour labels.
     */
    List<String> getHourItems(int index) {
        List<String> list = new ArrayList<>();
        if (index == 0) {
            for (ChangeTimeExModel m : firstModels) {
                list.add(m.getName());
            }
        } else {
            for (ChangeTimeExModel m : secondModels) {
                list.add(m.getName());
            }
        }
        return list;
    }

    /**
     * Each wheel gets its own WheelSelectListener holding that wheel, so the one listener class
     * can tell which wheel moved; every wheel starts at position 0.
     */
    private void setupWheel(LoopView wheelview, List<String> strings) {

        // 1，设置滚轮显示的数据集
        wheelview.setNotLoop();
        wheelview.setItems(strings);

        wheelview.setListener(new WheelSelectListener(BottomChangeTimeMenuFragment.this, wheelview));

        // 设置默认选中的position
        wheelview.setInitPosition(0);
    }

    public interface DateSelectListener {
        void onTimeSelected(String timeText, long time, int level);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window attributes are applied after super.onStart, so the sheet sits at the bottom,
        // spans the full width and is only as tall as its content.
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public void onStop() {
        // The exit animation is attached before super.onStop, and shown is cleared afterwards so
        // the next markShown starts from false.
        getView().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_menu_disappear));
        super.onStop();
        this.shown = false;
    }

}
