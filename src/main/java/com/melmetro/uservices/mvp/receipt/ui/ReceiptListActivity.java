/*
 * Hosts the receipt tab list by adding a ReceiptTabFragment into the R.id.fv container when the
 * activity starts.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class ReceiptListActivity extends BaseActivity {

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
        // A recreated activity already holds the restored fragment, so a second one is added only
        // when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fv) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fv, ReceiptTabFragment.newInstance()).commit();
        }
    }

    /**
     * Starts the list screen without extras.
     */
    public static void goTo(Context mContext) {
        Intent intent = new Intent(mContext, ReceiptListActivity.class);
        mContext.startActivity(intent);
    }
}
