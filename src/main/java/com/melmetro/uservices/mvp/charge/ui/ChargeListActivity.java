/*
 * Hosts the charge list: the screen is only a container whose fragment slot holds a
 * CostIncomeTabFragment, and goTo opens it with no extras.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

/**
 * @desc 费用列表
 */
public class ChargeListActivity extends BaseActivity {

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
        // Adds the fragment only when the slot is empty, because after recreation the fragment
        // manager restores the old one and adding again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fv) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fv, CostIncomeTabFragment.newInstance()).commit();
        }
    }

    public static void goTo(Context context){
        Intent intent = new Intent(context, ChargeListActivity.class);
        context.startActivity(intent);
    }

}
