/*
 * Hosts the expenditure list by placing an ExpenditureTabsFragment in the fv container; goTo
 * starts it with no extras.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class ExpenditureListActivity extends BaseActivity{
    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_orders;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData(){
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fv);

        // The fragment is added only when the container is empty, so after re-creation the
        // restored fragment is kept instead of a second one being stacked on it.
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fv,ExpenditureTabsFragment.newInstance()).commit();
        }
    }

    public static void goTo(Context mContext) {
        Intent intent = new Intent(mContext, ExpenditureListActivity.class);
        mContext.startActivity(intent);
    }
}
