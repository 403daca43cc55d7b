/*
 * Search screen that puts PurchasePlanListFragment, created with newInstance(true, 0), into the fv
 * container and leaves the toolbar unset.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class PurchasePlanSearcherActivity extends BaseActivity {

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
     * commitAllowingStateLoss lets the add go through even after state has been saved, at the cost
     * of losing it if that state is restored.
     */
    private void initFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fv, PurchasePlanListFragment.newInstance(true, 0))
                .commitAllowingStateLoss();
    }

    public static void goTo(Context context) {
        Intent intent = new Intent(context, PurchasePlanSearcherActivity.class);
        context.startActivity(intent);
    }
}
