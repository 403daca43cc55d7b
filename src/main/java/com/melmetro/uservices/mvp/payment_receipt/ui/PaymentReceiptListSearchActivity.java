package com.melmetro.uservices.mvp.payment_receipt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class PaymentReceiptListSearchActivity extends BaseActivity {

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
     * This adds a new fragment only when the container holds none, so a recreated
     * activity keeps its restored one. The fragment is created with true and 0.
     */
    private void initFragment() {
        if (getSupportFragmentManager().findFragmentById(R.id.fv) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fv, PaymentReceiptListFragment.newInstance(true, 0))
                .commitAllowingStateLoss();
    }

    public static void goTo(Context context) {
        Intent jumpIntent = new Intent(context, PaymentReceiptListSearchActivity.class);
        context.startActivity(jumpIntent);
    }

}
