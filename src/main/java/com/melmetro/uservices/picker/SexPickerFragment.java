/*
 * Bottom sheet dialog with one non-looping wheel for choosing among labels the caller supplies.
 * The wheel starts at the index stored under "defaultSex" in a map the caller supplies. The map is
 * shared: SexWheelListener writes each scrolled index back into it under that key, and
 * SexMenuConfirmListener dismisses the dialog and hands the same map to OnSexSelectListener. Menu
 * items and map must be set before the view is created, and the listener before confirm is tapped.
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
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.weigan.loopview.LoopView;
import com.melmetro.uservices.R;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * 底部弹出菜单
 */
public class SexPickerFragment extends DialogFragment {
    private Context context;

    private final String TAG = "BottomMenuFragment";

    /**
     * Labels shown on the wheel; the "defaultSex" value is an index into this list.
     */
    private List<String> menuItems;

    OnSexSelectListener listener;

    /**
     * Held by reference, so scrolling the wheel changes the caller's own map, even when the dialog
     * is later cancelled.
     */
    Map<String, Integer> sexMap;

    /**
     * Mirrors the map's "defaultSex" value; set during setup and again on every wheel scroll.
     */
    int selectedSex = 0;

    public void setOnSexSelectListener(OnSexSelectListener menuItemClickListener) {
        this.listener = menuItemClickListener;
    }

    public void setContext(Context mContext) {
        this.context = mContext;
    }

    public SexPickerFragment() {
    }

    public void setSexMap(Map<String, Integer> sexMap) {
        this.sexMap = sexMap;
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
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));//背景设置透明，消除黑边
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);//Dialog出入动画

        View view = inflater.inflate(R.layout.fragment_bottom_sex_menu, container, false);
        TextView tv_cancel = view.findViewById(R.id.bottom_menu_tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.bottom_menu_tv_confirm);
        LoopView wheelview_start = (LoopView) view.findViewById(R.id.bottom_menu_wheelview_start);

        tv_cancel.setOnClickListener(new SexMenuCancelListener(SexPickerFragment.this));
        tv_confirm.setOnClickListener(new SexMenuConfirmListener(SexPickerFragment.this));
        // isStart is passed as true here and is only logged by SexWheelListener.
        setupWheel(wheelview_start, true);
        return view;
    }

    private void setupWheel(LoopView wheelview, boolean isStart) {
        wheelview.setItems(menuItems);
        wheelview.setNotLoop();
        // 设置默认选中的position
        wheelview.setInitPosition(0);
        LogUtil.c("defaultSex:" + sexMap.get("defaultSex"));
        // Unboxing the map value means sexMap must be set and must contain "defaultSex", or a
        // NullPointerException is thrown; a value of 1, for example, puts the wheel on the second
        // label.
        selectedSex = sexMap.get("defaultSex");
        wheelview.setCurrentPosition(selectedSex);

        // The listener is attached last, after the starting index has been read from the map.
        wheelview.setListener(new SexWheelListener(SexPickerFragment.this, isStart));
    }

    public interface OnSexSelectListener {
        void onSelected(Map<String, Integer> sexMap);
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

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
        // Docks the dialog window at the bottom, at full width and content height.
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public void onStop() {
        // The exit animation is attached to the root view before the fragment stops.
        getView().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_menu_disappear));
        super.onStop();
    }
}
