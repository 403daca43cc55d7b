/*
 * Opens sales-return search by adding SaleReturnListFragment in search mode with position 0, so no
 * status filter is sent and the fragment makes no request on start. commitAllowingStateLoss lets
 * the add go through even if the activity state has already been saved.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class SaleReturnListSearchActivity extends BaseActivity{
    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_seacher;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {

    }

    public static void goTo(Context context){
        Intent intent = new Intent(context, SaleReturnListSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    private void initFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fv, SaleReturnListFragment.newInstance(true,0))
                .commitAllowingStateLoss();
    }
}
