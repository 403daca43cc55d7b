/*
 * Hosts the purchase return list: onCreate places a PurchaseReturnTabFragment in the fv container,
 * and goTo opens the screen with no extras.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

/**
 * 工作流采购退货单的列表
 */

public class PurchaseReturnListActivity extends BaseActivity {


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
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fv);
        // A fragment already in the container, for example one the fragment manager restored, is
        // kept, so a second copy is not stacked on top.
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fv, PurchaseReturnTabFragment.newInstance()).commit();
        }
    }


    public static void goTo(Context context) {
        Intent intent = new Intent(context, PurchaseReturnListActivity.class );
        context.startActivity(intent);
    }

}
