/*
 * Hosts PaymentReceiptTabsFragment in the fv container. goTo starts the screen with no extras, and
 * the toolbar is left unconfigured.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class PaymentReceiptListActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_orders;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // After recreation, the framework has already restored the fragment into fv, so the null
        // check keeps this from adding a second one.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fv);
        if (fragment == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fv, PaymentReceiptTabsFragment.newInstance()).commit();
    }

    public static void goTo(Context context) {
        Intent jumpIntent = new Intent(context, PaymentReceiptListActivity.class);
        context.startActivity(jumpIntent);
    }
}
