/*
 * Bottom sheet dialog that asks whether a time is left unspecified (type 1, the no radio) or set
 * to a specific time (type 2, the yes radio). Callers preset the state with setSelectedType or
 * setSelectedTime before showing it. onViewCreated routes every clickable view to this fragment's
 * onClick and calls updateViews to mirror that state in the radios and the time text. Tapping the
 * yes radio while no time is shown, or tapping the time text, asks the listener for a custom time
 * instead of making a choice. Confirm reports the type through OnTimeChoiceListener and closes,
 * but shows a toast and stays open while no type is chosen.
 */
package com.melmetro.uservices.picker;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.util.ToastUtils;

/**
 * 底部弹出菜单
 */
public class TimeChoiceDialog extends DialogFragment implements View.OnClickListener {

    private final String TAG = "BottomMenuFragment";
    private OnTimeChoiceListener listener;
    private RadioButton yesRadio;
    private RadioButton noRadio;
    private TextView timeText;

    /**
     * -1 means nothing chosen yet; 1 and 2 are the no and yes choices, and confirm rejects -1.
     */
    private int selectedType = -1;
    /**
     * Display text of an earlier chosen time; updateViews reads it only when selectedType is
     * neither 1 nor 2.
     */
    private String selectedTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));//背景设置透明，消除黑边
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);//Dialog出入动画

        View view = inflater.inflate(R.layout.fragment_bottom_choose_time_menu, container, false);

        return view;
    }

    /**
     * The views are bound and updateViews runs here, once the view has been inflated. The setters
     * do not refresh the views, so they must be called before the view is created for their values
     * to show.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_cancel = view.findViewById(R.id.bottom_menu_tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.bottom_menu_tv_confirm);
        noRadio = view.findViewById(R.id.no_rbt);
        timeText = view.findViewById(R.id.time_tx);
        yesRadio = view.findViewById(R.id.yes_rbt);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        timeText.setOnClickListener(this);
        noRadio.setOnClickListener(this);
        yesRadio.setOnClickListener(this);

        updateViews();
    }

    public void setOnTimeChoiceListener(OnTimeChoiceListener clickListener) {
        this.listener = clickListener;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    /**
     * Type 1 checks the no radio and type 2 the yes radio, without touching the time text.
     * Otherwise selectedTime decides. "暂不指定" hides the text and checks no. Any other non-empty
     * value shows "指定时间：" followed by the time and checks yes. Null or empty leaves the radios
     * alone. That last branch sets radios only, so selectedType stays -1 and confirm still needs a
     * tap.
     */
    private void updateViews() {
        if (this.selectedType == 1) {
            noRadio.setChecked(true);
            yesRadio.setChecked(false);
        } else if (this.selectedType == 2) {
            noRadio.setChecked(false);
            yesRadio.setChecked(true);
        } else {
            if (!TextUtils.isEmpty(selectedTime)) {
                if (selectedTime.equals("暂不指定")) {
                    timeText.setVisibility(View.GONE);
                    yesRadio.setChecked(false);
                    noRadio.setChecked(true);
                } else {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText("指定时间：" + selectedTime);
                    yesRadio.setChecked(true);
                    noRadio.setChecked(false);
                }
            }
        }
    }

    public void setSelectedTime(String selectedTime) {
        this.selectedTime = selectedTime;
    }

    /**
     * onTypeSelected receives the type when confirm is tapped; onCustomTimeRequested fires from
     * the time text and from the yes radio while no time is shown.
     */
    public interface OnTimeChoiceListener {
        void onTypeSelected(int selectedType);

        void onCustomTimeRequested();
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
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public void onStop() {
        getView().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_menu_disappear));
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Yes counts as type 2 only when a time is already visible. For example, after the no
        // radio has hidden the text, tapping yes unchecks it again, calls onCustomTimeRequested
        // and leaves selectedType at 1.
        if (v.getId() == R.id.yes_rbt) {
            if (noRadio.isChecked()) {
                noRadio.setChecked(true);
            } else {
                noRadio.setChecked(false);
            }

            if (timeText.getVisibility() == View.VISIBLE) {
                this.selectedType = 2;
                yesRadio.setChecked(true);
            } else {
                yesRadio.setChecked(false);

                if (listener != null) {
                    listener.onCustomTimeRequested();
                }
            }
        } else if (v.getId() == R.id.no_rbt) {
            // The no radio records type 1; type 2 comes from setSelectedType or from the yes
            // radio when a time is shown.
            this.selectedType = 1;

            noRadio.setChecked(true);
            yesRadio.setChecked(false);
            timeText.setVisibility(View.GONE);
        } else if (v.getId() == R.id.time_tx) {
            if (listener != null) {
                listener.onCustomTimeRequested();
            }
        } else if (v.getId() == R.id.bottom_menu_tv_confirm) {
            // Guards against confirming before any choice; the dialog stays open after the toast.
            if (selectedType == -1) {
                ToastUtils.showToast(getActivity(), "请选择上门时间！");
                return;
            }

            // The callback runs before dismiss; without a listener the dialog simply closes.
            if (listener != null) {
                listener.onTypeSelected(selectedType);
            }
            dismiss();

        } else if (v.getId() == R.id.bottom_menu_tv_cancel) {
            // Cancel closes without a callback and leaves selectedType unchanged.
            dismiss();
        }
    }
}
