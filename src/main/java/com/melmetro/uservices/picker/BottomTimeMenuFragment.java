/*
 * Shows a bottom-anchored dialog with two LoopView wheels over the same list of strings, used to
 * pick a start position and an end position. The positions go in and come out through the times
 * map under the keys "startTime" and "endTime". initWheel reads them to place each wheel, and
 * TimeWheelChangeListener writes each new index back into the same map and into startTime or
 * endTime. The caller must set menuItems, and may set times, before the view is created. Cancel
 * and confirm are handed to TimeRangeCancelListener and TimeRangeConfirmListener, which receive
 * this fragment.
 */
package com.melmetro.uservices.picker;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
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
import com.melmetro.uservices.util.LogUtil;

import java.util.List;
import java.util.Map;

public class BottomTimeMenuFragment extends DialogFragment {
    Context context;
    private final String TAG = "BottomMenuFragment";
    /**
     * Shared with TimeWheelChangeListener, which writes into it. The map object the caller passed
     * in is therefore changed in place as the wheels move.
     */
    Map<String, Integer> times;
    /**
     * These are wheel indexes into menuItems, not clock values. Both start at 0 and match the map
     * entries after each wheel change.
     */
    int startTime = 0;
    int endTime = 0;
    private List<String> menuItems;
    OnTimesSelectedListener timesListener;

    public void setOnTimesSelectedListener(OnTimesSelectedListener menuItemClickListener) {
        this.timesListener = menuItemClickListener;
    }

    public void setContext(Context mContext) {
        this.context = mContext;
    }

    public void setTimes(Map<String, Integer> times) {
        this.times = times;
    }

    public List<String> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(List<String> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);//设置窗口出现动画样式

        View view = inflater.inflate(R.layout.fragment_bottom_time_menu, container, false);
        TextView tv_cancel = (TextView) view.findViewById(R.id.bottom_menu_tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.bottom_menu_tv_confirm);
        LoopView wheelview_start = (LoopView) view.findViewById(R.id.bottom_menu_wheelview_start);
        LoopView wheelview_end = (LoopView) view.findViewById(R.id.bottom_menu_wheelview_end);

        tv_cancel.setOnClickListener(new TimeRangeCancelListener(this));
        tv_confirm.setOnClickListener(new TimeRangeConfirmListener(this));
        // initWheel branches on isStart alone: the first call sets up the start side and the
        // second sets up the end side.
        initWheel(wheelview_start,true,false);
        initWheel(wheelview_end,false,true);
        return view;

    }

    private void initWheel(LoopView wheelview, boolean isStart,boolean isEnd){
        // Both wheels get the same item list, so a start index and an end index point into the
        // same menuItems entries.
        wheelview.setItems(menuItems);
        wheelview.setInitPosition(0);
        LogUtil.log("startTime:"+(times!=null?times.get("startTime"):null)+"  endTime:"+(times!=null?times.get("endTime"):null));
        if(isStart) {
            if(times!=null){
                // When a map is supplied, it must contain this key, because unboxing a missing
                // value into an int throws. For example, {startTime=3, endTime=7} puts the start
                // wheel on item 3 and the end wheel on item 7. With no map, both wheels stay on
                // item 0.
                startTime = times.get("startTime");
            }else{
                startTime = 0;
            }
            wheelview.setCurrentPosition(startTime);
        }else {
            if(times!=null){
                endTime = times.get("endTime");
            }else{
                endTime = 0;
            }
            wheelview.setCurrentPosition(endTime);
        }
        // Each wheel gets its own listener carrying isStart, so scrolling one wheel updates only
        // its own side.
        wheelview.setListener(new TimeWheelChangeListener(this,isStart));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView: ");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
    }

    /**
     * 最主要的就是onStart方法 这里通过getDialog方法可以获得要展示的dialog
     * 要修改dialog的属性是通过调用dialog的getWindow方法来获取dialog窗口
     * 调用dialog窗口的setAttribute方法来设置dialog展示的效果
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
        // Pins the window to the bottom edge at full width and content height, once the dialog
        // window exists.
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public void onStop() {
        View menuView = getView();
        // Attaches the exit animation to the root view as the dialog stops.
        Animation mDisappearAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_menu_disappear);
        menuView.setAnimation(mDisappearAnimation);

        super.onStop();
    }


    /**
     * Callback type for reporting the chosen range as a map from names to integers.
     */
    public interface OnTimesSelectedListener {
        void onTimesSelected(Map<String, Integer> selectedItems);
    }


}
