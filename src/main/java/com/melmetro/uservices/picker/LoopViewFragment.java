/*
 * Shows a bottom-anchored dialog with two non-looping wheels for picking a year and a month.
 * initItems builds year labels from INIT_YEAR to the current year and twelve month labels, and
 * onCreateView fills the wheels and preselects the latest year and the current month. Cancel and
 * confirm go to separate click handlers, and the confirm handler receives both wheels. The
 * OnLoopSelectListener set through setOnSelectListener takes year and month strings.
 */
package com.melmetro.uservices.picker;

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
import android.widget.TextView;

import com.weigan.loopview.LoopView;
import com.melmetro.uservices.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LoopViewFragment extends DialogFragment {
    private final String tag="LoopViewFragment";
    OnLoopSelectListener listener;
    private String title;

    /**
     * Both lists are created by initItems each time the view is built and are null before that.
     */
    List<String> years;
    List<String> months;

    public interface OnLoopSelectListener{
        void onSelected(String year,String month);
    }

    public LoopViewFragment() {
    }

    public void setOnSelectListener(OnLoopSelectListener menuItemClickListener){
        this.listener=menuItemClickListener;
    }

    public void setTitle(String title){this.title=title;}


    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);
        View view = inflater.inflate(R.layout.dialog_item_loop_view, container,false);

        //标题、取消、确定
        TextView tv_title = (TextView) view.findViewById(R.id.bottom_menu_tv_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.bottom_menu_tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.bottom_menu_tv_confirm);
        LoopView two_loopView = (LoopView) view.findViewById(R.id.two_loopView);
        LoopView one_loopView = (LoopView) view.findViewById(R.id.one_loopView);
        //取消
        tv_cancel.setOnClickListener(new DismissOnlyClickListener(this));
        //确定
        tv_confirm.setOnClickListener(new PickConfirmClickListener(this,one_loopView,two_loopView));

        tv_title.setText(title);

        // Must run before the wheels are filled, because setItems needs the lists it creates.
        initItems();

        one_loopView.setItems(years);
        // Moves to the last entry, the current year; with a single entry the wheel stays at 0,
        // which is already that entry.
        if (years.size()>1){
            one_loopView.setCurrentPosition(years.size()-1);
        }
        one_loopView.setNotLoop();
        two_loopView.setNotLoop();

        two_loopView.setItems(months);
        //获取当前月份
        Calendar calendar=Calendar.getInstance();
        // Calendar.MONTH is zero-based, matching the list where index 0 is "01月", so the fourth
        // month maps to position 3.
        int Month=calendar.get(Calendar.MONTH);
        two_loopView.setCurrentPosition(Month);

        return view;
    }






    /**
     * Months below ten get a leading zero, so 1 becomes "01月" and 12 becomes "12月". Years run from
     * INIT_YEAR to the current year inclusive, so a current year of INIT_YEAR + 2 gives three
     * entries; a clock earlier than INIT_YEAR runs the loop zero times and leaves only INIT_YEAR.
     */
    private void initItems() {
        int year=Calendar.getInstance().get(Calendar.YEAR);//获取当前年份
        years=new ArrayList<>();
        months=new ArrayList<>();
        for (int i = 0; i < 12; i++) {   //添加12个月
            if((i+1)<10){
                months.add("0"+(i+1)+"月");
            }else {
                months.add(String.valueOf(i+1)+"月");
            }

        }

        years.add(INIT_YEAR+"年");   //添加起始年份
        for (int i = 0; i <year-INIT_YEAR ; i++) {  //根据当前时间添加之后的年份
            years.add(i+1+INIT_YEAR+"年");
        }

    }
    private static final int INIT_YEAR = 2018;  //初始的第一年


    @Override
    public void onDestroyView() { super.onDestroyView(); Log.i(tag, "onDestroyView: "); }

    @Override
    public void onAttach(Context context) { super.onAttach(context); Log.i(tag, "onAttach: "); }

    @Override
    public void onDetach() { super.onDetach(); Log.i(tag, "onDetach: "); }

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
        View view = getView();
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_menu_disappear);
        view.setAnimation(animation);
        super.onStop();
    }
}
