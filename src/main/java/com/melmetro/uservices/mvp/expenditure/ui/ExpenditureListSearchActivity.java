/*
 * Search screen that hosts an ExpenditureOrderListFragment, built with newInstance(true, 0), in
 * the fv container; goTo starts it with no extras.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class ExpenditureListSearchActivity extends BaseActivity{
    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_seacher;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    /**
     * A new search list fragment is added on create, unless one was restored.
     */
    private void initFragment(){
        if (getSupportFragmentManager().findFragmentById(R.id.fv) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ExpenditureOrderListFragment fragment = ExpenditureOrderListFragment.newInstance(true, 0);
        // commitAllowingStateLoss lets the add go through even after state was saved, instead of
        // throwing; in that case the addition is simply missing from the saved state.
        transaction.add(R.id.fv, fragment).commitAllowingStateLoss();
    }

    public static void goTo(Context mContext) {
        Intent intent = new Intent(mContext, ExpenditureListSearchActivity.class);
        mContext.startActivity(intent);
    }
}
