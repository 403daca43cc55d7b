/*
 * Shows a switch for shake sorting whose starting state comes from the "shake" preference, false
 * if unset. Changes are handed to ShakeSwitchListener.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.os.Bundle;
import android.widget.Switch;

import com.blankj.utilcode.util.SPUtils;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class ShakeActivity extends BaseActivity {
    private Switch shake_swch;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shake;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("摇一摇排序");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.shake_swch = (Switch) findViewById(R.id.shake_swch);
        // The saved state is applied before the listener is attached, so this setChecked does not
        // fire the listener.
        this.shake_swch.setChecked(SPUtils.getInstance().getBoolean("shake", false));
        this.shake_swch.setOnCheckedChangeListener(new ShakeSwitchListener(this));
    }
}
