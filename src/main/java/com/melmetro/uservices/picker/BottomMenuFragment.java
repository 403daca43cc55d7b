package com.melmetro.uservices.picker;

import android.app.DialogFragment;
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
import android.widget.ListView;
import android.widget.TextView;

import com.melmetro.uservices.R;

import java.util.List;

/**
 * Multiple-choice list sheet. Rows toggle freely; confirm commits each row's pending check into
 * its status and reports the checked rows, even none; cancel only closes.
 */
public class BottomMenuFragment extends DialogFragment {
    private final String TAG = "BottomMenuFragment";
    List<MenuItem> menuItems;
    MenuSelectListener listener;
    private String title;
    private String selectedId;

    public interface MenuSelectListener {
        void onItemsSelected(List<MenuItem> selMenuItems);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void setMenuSelectListener(MenuSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The group the rows belong to; it titles the sheet when no title is set.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * True while this sheet is already open, so a second tap does not open it again.
     */
    public boolean isSkillSelected() {
        return isAdded();
    }

    /**
     * Drops checks that were never confirmed, so the sheet opens with the committed selection.
     */
    public void resetState() {
        if (menuItems == null) {
            return;
        }
        for (MenuItem item : menuItems) {
            item.setTempStatus(item.getStatus());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);

        View view = inflater.inflate(R.layout.fragment_bottom_list_menu, container, false);
        TextView tv_title = (TextView) view.findViewById(R.id.bottom_menu_tv_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.bottom_menu_tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.bottom_menu_tv_confirm);
        tv_cancel.setOnClickListener(new DismissClickListener(this));
        tv_confirm.setOnClickListener(new ConfirmDismissClickListener(this));
        tv_title.setText(TextUtils.isEmpty(title) ? selectedId : title);

        ListView lv_menu = (ListView) view.findViewById(R.id.bottom_menu_lv_menu);
        // No status listener is set, so each row toggles on its own.
        lv_menu.setAdapter(new MenuAdapter(getActivity().getBaseContext(), menuItems));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public void onStop() {
        getView().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_menu_disappear));
        super.onStop();
    }
}
