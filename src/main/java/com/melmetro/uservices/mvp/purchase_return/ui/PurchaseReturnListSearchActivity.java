/*
 * Hosts the purchase return search: onCreate adds a PurchaseReturnListFragment in search mode at
 * position 0, so the list has no status filter and waits for a keyword.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

/**
 * 采购退货单的搜索列表
 */

public class PurchaseReturnListSearchActivity extends BaseActivity {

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
        // The fragment is added on every onCreate without looking for one in the container, and
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fv, PurchaseReturnListFragment.newInstance(true, 0))
                .commitAllowingStateLoss();
    }

    public static void goTo(Context context) {
        Intent intent = new Intent(context, PurchaseReturnListSearchActivity.class );
        context.startActivity(intent);
    }
}
