/*
 * A help screen with a static layout; on Android 6.0 and later, each creation also asks
 * SoftApplication to request exemption from battery optimization.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.os.Build;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class AppHelpActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_app_help;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.main_fragment_help_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Battery optimization exemption exists only from API 23 (M), so the call is gated on that
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SoftApplication.instance.requestIgnoreBatteryOptimization();
        }
    }
}
