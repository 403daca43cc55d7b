/*
 * Hosts a ReceiptListFragment created with newInstance(true, 0) in the R.id.fv container; goTo
 * starts it without extras.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class ReceiptListSearchActivity extends BaseActivity {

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

    private void initFragment() {
        // A recreated activity keeps the fragment it restored, so none is added then.
        if (getSupportFragmentManager().findFragmentById(R.id.fv) != null) {
            return;
        }
        // commitAllowingStateLoss lets the transaction commit even after the state has been saved,
        // accepting that the change may be lost if that saved state is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.fv, ReceiptListFragment.newInstance(true, 0)).commitAllowingStateLoss();
    }

    public static void goTo(Context mContext) {
        Intent intent = new Intent(mContext, ReceiptListSearchActivity.class);
        mContext.startActivity(intent);
    }

}
