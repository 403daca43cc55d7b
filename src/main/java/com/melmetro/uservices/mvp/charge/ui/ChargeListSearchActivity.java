package com.melmetro.uservices.mvp.charge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

/**
 * @desc 费用搜索
 */

public class ChargeListSearchActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_seacher;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    /**
     * Adds a fresh list fragment unless one was already restored into the container. The
     * state-loss commit avoids an exception when state has already been saved.
     */
    private void initFragment() {
        if (getSupportFragmentManager().findFragmentById(R.id.fv) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fv, ChargeInfoListFragment.newInstance(true, 0))
                .commitAllowingStateLoss();
    }

    public static void goTo(Context context) {
        Intent intent = new Intent(context, ChargeListSearchActivity.class);
        context.startActivity(intent);
    }

}
