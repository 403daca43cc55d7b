/*
 * Shows a bottom-anchored dialog where the user picks how technicians are assigned, either by one
 * of two fixed modes or by choosing technicians. The host passes in the current choice as a string
 * through setMasters and a callback through setListener. onViewCreated binds the views, and
 * refreshMasters then turns that string into a checked radio button, a selectedType of 1, 2 or 3
 * and, for a JSON list, the names shown in timeText. Taps on the group go through
 * onCheckedChanged, which keeps selectedType and the visibility of bottomView in step and hands
 * the choose option back to the host through BottomMenuListener.
 */
package com.melmetro.uservices.picker;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.model.AssignTecRequestModel;

import java.util.List;

import com.google.gson.Gson;

public class BottomChooseMasterMenuFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener {
    private final String tag = "BottomMenuFragment";
    /**
     * Read only by refreshMasters, which runs from onViewCreated, so setMasters has to be called
     * before the view is created to affect what is shown.
     */
    private String mastersJson;
    private int role;
    private RadioGroup timeGroup;
    /**
     * Row with the chosen technicians' names; refreshMasters shows it only in mode 3, and checking
     * either fixed mode hides it again.
     */
    private View bottomView;
    private RadioButton companyRadio;
    private RadioButton leaderRadio;
    private RadioButton chooseRadio;
    private TextView timeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content is set, which is why it comes
        // before the view is returned; the transparent background leaves only the inflated
        // layout's own drawing visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);
        return inflater.inflate(R.layout.fragment_bottom_choose_master_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_cancel = view.findViewById(R.id.bottom_menu_tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.bottom_menu_tv_confirm);
        timeGroup = view.findViewById(R.id.order_detail_next_time_rg);
        bottomView = view.findViewById(R.id.bottom_lv);
        leaderRadio = view.findViewById(R.id.leader_rbt);
        companyRadio = view.findViewById(R.id.company_rbt);
        chooseRadio = view.findViewById(R.id.choose_rbt);
        timeText = view.findViewById(R.id.time_tx);
        tv_cancel.setOnClickListener(new MenuCancelListener(this));
        tv_confirm.setOnClickListener(new MenuConfirmListener(this));
        // The group listener is registered before refreshMasters runs, so the setChecked calls
        // made there also pass through onCheckedChanged.
        timeGroup.setOnCheckedChangeListener(this);
        bottomView.setOnClickListener(new MenuClearListener(this));
        refreshMasters();
    }

    // mastersJson holds either an assignment mode label or a JSON list of chosen technicians
    private void refreshMasters() {
        // The second mode's button stays hidden unless the value names that mode.
        leaderRadio.setVisibility(View.GONE);
        // A null or empty value leaves every button unchecked and selectedType at its current
        // value, -1 on first show.
        if (TextUtils.isEmpty(mastersJson)) {
            return;
        }
        if (mastersJson.equals("公司指派")) {
            selectedType = 1;
            companyRadio.setChecked(true);
            return;
        }
        if (mastersJson.equals("组长指派")) {
            selectedType = 2;
            leaderRadio.setVisibility(View.VISIBLE);
            leaderRadio.setChecked(true);
            return;
        }
        // selectedType becomes 3 before chooseRadio is checked because that check fires
        // onCheckedChanged, which returns early only when selectedType is already 3; otherwise it
        // would undo the check and call onChooseSelected.
        selectedType =3;
        chooseRadio.setChecked(true);
        bottomView.setVisibility(View.VISIBLE);
        // Any string other than the two mode labels is parsed as a JSON array of
        // AssignTecRequestModel, with MenuTypeToken supplying the list type for Gson.
        List<AssignTecRequestModel> models = new Gson().fromJson(mastersJson, new MenuTypeToken(this).getType());
        StringBuffer buffer = new StringBuffer();
        // Names are joined in list order, with a marker after each entry whose is_self is 1 and a
        // separator between entries but not after the last; entries A (is_self 1) and B give A,
        // marker, separator, B, and an empty list gives empty text.
        for (int index = 0; index < models.size(); index++) {
            buffer.append(models.get(index).getName());
            if (models.get(index).getIs_self() == 1) {
                buffer.append("(负责人)");
            }
            if (index < models.size() - 1) {
                buffer.append("　");
            }
        }
        timeText.setText(buffer.toString());
    }

    /**
     * May be null; onCheckedChanged checks for that before calling it.
     */
    BottomMenuListener listener;

    public void setListener(BottomMenuListener clickListener) {
        this.listener = clickListener;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * -1 until a mode is known; 1 and 2 are the two fixed modes and 3 is the chosen-technician
     * list.
     */
    int selectedType = -1;

    /**
     * Unlike setMasters, this touches the radio buttons directly, so onViewCreated must already
     * have run. Values other than 1 to 3 are only stored. Since selectedType is set first,
     * checking chooseRadio for type 3 passes straight through onCheckedChanged.
     */
    public void setSelectedType(int type) {
        selectedType = type;
        if (type == 1) {
            companyRadio.setChecked(true);
            return;
        }
        if (type == 2) {
            leaderRadio.setVisibility(View.VISIBLE);
            leaderRadio.setChecked(true);
            return;
        }
        if(type==3){
            chooseRadio.setChecked(true);
            return;
        }
    }

    public void setMasters(String masters) {
        mastersJson = masters;
    }




    /**
     * Callbacks to the host; within this class only onChooseSelected is raised, from
     * onCheckedChanged.
     */
    public interface BottomMenuListener {

        void onTypeSelected(int type);

        void onChooseSelected();

        void onClear();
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
        // Both null checks guard the window access below. The layout params pin the dialog to the
        // bottom edge at full width, with its height following the content.
        if (getDialog() == null)
            return;
        if (getDialog().getWindow() == null)
            return;
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public void onStop() {
        // Attaches the disappear animation to the content view as the dialog stops.
        getView().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_menu_disappear));
        super.onStop();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Checking either fixed mode records it and hides the technician row.
        if (i == R.id.company_rbt) {
            selectedType = 1;
            bottomView.setVisibility(View.GONE);
            return;
        }
        if (i == R.id.leader_rbt) {
            selectedType = 2;
            bottomView.setVisibility(View.GONE);
            return;
        }
        if (i == R.id.choose_rbt) {
            // In mode 3 the check stands as it is, which is what lets refreshMasters and
            // setSelectedType check this button.
            if (selectedType==3){
                return;
            }
            // Otherwise the tap is not kept: the earlier fixed mode's button is checked again and
            // chooseRadio is unchecked, so selectedType keeps its old value and the host reacts
            // through onChooseSelected. With selectedType at -1, no button is re-checked.
            if (selectedType==1){
                companyRadio.setChecked(true);
            }
            if (selectedType==2){
                leaderRadio.setChecked(true);
            }
            chooseRadio.setChecked(false);
            if (listener != null) {
                listener.onChooseSelected();
            }
            return;
        }
    }
}
