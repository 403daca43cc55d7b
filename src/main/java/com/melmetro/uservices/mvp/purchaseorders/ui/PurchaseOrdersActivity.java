/*
 * Hosts PurchaseOrdersFragment in the fv container and passes on the isGoBack extra given to
 * start.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class PurchaseOrdersActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_orders;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initData, which passes the flag into the new fragment.
        isGoBack = getIntent().getBooleanExtra("isGoBack", false);
        initData();
    }

    private void initData() {
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when the container is empty, which avoids two stacked fragments.
        if (getSupportFragmentManager().findFragmentById(R.id.fv) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fv, PurchaseOrdersFragment.newInstance(isGoBack))
                    .commit();
        }
    }

    private boolean isGoBack;
    /**
     * Launches the activity; onCreate treats a missing isGoBack extra as false.
     */
    public static void start(Context context,boolean isGoBack) {
        Intent starter = new Intent(context, PurchaseOrdersActivity.class);
        starter.putExtra("isGoBack",isGoBack);
        context.startActivity(starter);
    }
}
