/*
 * Hosts a PurchaseOrderListFragment created with the arguments true, 0 and the isGoBack extra,
 * added to the fv container when the activity is created.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class PurchaseOrdersSeacherActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_seacher;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
    }
    private boolean isGoBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isGoBack = getIntent().getBooleanExtra("isGoBack", false);
        initFragment();
    }

    private void initFragment() {
        // commitAllowingStateLoss does not throw when the activity's state is already saved,
        // although such a commit can be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fv, PurchaseOrderListFragment.newInstance(true, 0,isGoBack))
                .commitAllowingStateLoss();
    }

    /**
     * Launches the activity; onCreate treats a missing isGoBack extra as false.
     */
    public static void start(Context context,boolean isGoBack) {
        Intent starter = new Intent(context, PurchaseOrdersSeacherActivity.class);
        starter.putExtra("isGoBack",isGoBack);
        context.startActivity(starter);
    }
}
