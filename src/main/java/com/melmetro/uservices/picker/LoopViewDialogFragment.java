/*
 * Bottom-anchored dialog with a title and two non-looping LoopView wheels, used to pick a number
 * together with a unit. onCreateView builds the value lists, fills both wheels and wires up cancel
 * and confirm. Later, LoopConfirmClickListener reads the wheels' selected indexes and looks them
 * up in oneValues and twoValues through package access. The title is read only when the view is
 * created and the listener only when confirm is pressed, so both must be set before then.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的菜单
 */
public class LoopViewDialogFragment extends DialogFragment {
    private final String TAG = "LoopViewFragment";
    /**
     * Called by LoopConfirmClickListener right after dismiss, so it must be set before the user
     * can confirm.
     */
    OnValuesSelectedListener listener;
    private String title;
    /**
     * Rebuilt on each onCreateView, so the lists always match the items given to the wheels, even
     * after the view is recreated.
     */
    List<String> oneValues;
    List<String> twoValues;

    public void setOnValuesSelectedListener(OnValuesSelectedListener menuItemClickListener) {
        this.listener = menuItemClickListener;
    }

    public void setTitle(String title){
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is removed before the content view is returned, because window
        // features must be requested before the content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);//设置窗口出现动画样式

        View view = inflater.inflate(R.layout.dialog_item_loop_view, container, false);
        TextView tv_title = (TextView) view.findViewById(R.id.bottom_menu_tv_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.bottom_menu_tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.bottom_menu_tv_confirm);
        LoopView two_loopView = (LoopView) view.findViewById(R.id.two_loopView);
        final LoopView one_loopView = (LoopView) view.findViewById(R.id.one_loopView);

        tv_cancel.setOnClickListener(new LoopCancelClickListener(this));

        // The confirm listener holds both wheels and reads their selected positions at click time,
        // so nothing has to track scroll events.
        tv_confirm.setOnClickListener(new LoopConfirmClickListener(this, one_loopView,two_loopView));
        tv_title.setText(title);
        // The lists must exist before setItems, so initValues runs first.
        initValues();
        one_loopView.setItems(oneValues);
        // setNotLoop stops the wheels from wrapping around, so scrolling past "50" does not return
        // to "1".
        one_loopView.setNotLoop();
        two_loopView.setNotLoop();
        two_loopView.setItems(twoValues);
        return view;
    }

    private void initValues() {
        oneValues = new ArrayList<>();
        twoValues = new ArrayList<>();
        // Index i holds i + 1, so index 0 is "1" and index 49 is "50".
        for (int i = 0; i < 50; i++) {
            oneValues.add(String.valueOf(i + 1));
        }
        // The three unit entries sit at indexes 0, 1 and 2 of the second wheel.
        twoValues.add("天");
        twoValues.add("月");
        twoValues.add("年");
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
     * Receives the two selected strings: the first from oneValues and the second from twoValues.
     */
    public interface OnValuesSelectedListener {
        void onValuesSelected(String oneValue,String twoValue);
    }

}
