/*
 * Hosts the sales-return tab screen. On create it adds SaleReturnTabFragment to the fv container
 * only if none is already there, so a recreated activity keeps the fragment restored by the
 * FragmentManager instead of stacking a second one.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class SaleReturnListActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_orders;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {

    }

    /**
     * Starts the screen with no extras, since the tab fragment is created without arguments.
     */
    public static void goTo(Context context){
        Intent intent = new Intent(context, SaleReturnListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        if (getSupportFragmentManager().findFragmentById(R.id.fv) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fv, SaleReturnTabFragment.newInstance())
                    .commit();
        }
    }
}
