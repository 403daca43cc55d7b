/*
 * Hosts the purchase plan screen: goTo starts it, and onCreate places a PurchasePlanTabFragment
 * into the R.id.fv container.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class PurchasePlanActivity extends BaseActivity{
    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_plan;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // After recreation the fragment manager restores the existing fragment, so this check
        // stops a second copy from being added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fv) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fv, PurchasePlanTabFragment.newInstance()).commit();
        }
    }

    public static void goTo(Context context) {
        Intent intent = new Intent(context,PurchasePlanActivity.class);
        context.startActivity(intent);
    }
}
