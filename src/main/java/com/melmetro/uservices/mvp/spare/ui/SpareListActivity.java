/*
 * Hosts a SpareListFragment that is configured by a TabItemModel built from the intent.
 * startWithSpare gives the spare list with refresh and load-more turned on, and passes the spare
 * uuid to the fragment. startWithProduct sets goodSpare, which turns paging off and stores the
 * product id as the tab's ext data. onCreate adds the fragment to the fv container and passes null
 * as its first argument.
 */
package com.melmetro.uservices.mvp.spare.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

public class SpareListActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // goodSpare defaults to false, so an intent from startWithSpare takes the spare-list
        // branch.
        boolean goodSpare = getIntent().getBooleanExtra("goodSpare", false);
        String spareUUID = getIntent().getStringExtra("spareUUID");
        TabItemModel tabItem = new TabItemModel();
        tabItem.setRefresh_flag(true);
        tabItem.setLoadMore_flag(true);
        tabItem.setSeacher(getIntent().getBooleanExtra("search", false));
        if (!goodSpare) {
            tabItem.setKeyName("spareList");
            tabItem.setConfig_id("config_spare_list");
        }else{
            // The product path overrides the paging flags set above; its spareUUID extra is
            // absent, so the fragment receives null.
            tabItem.setRefresh_flag(false);
            tabItem.setLoadMore_flag(false);
            tabItem.setKeyName("goodSpareList");
            tabItem.setConfig_id("config_spare_good_list");
            tabItem.setExtData(getIntent().getStringExtra("productId"));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fv, SpareListFragment.newInstanceWithSpare(null, spareUUID, tabItem)).commit();
    }

    public static void startWithSpare(Context context, String spareUUID, boolean search) {
        Intent intent = new Intent(context, SpareListActivity.class);
        intent.putExtra("search", search);
        intent.putExtra("spareUUID", spareUUID);
        context.startActivity(intent);
    }

    public static void startWithProduct(Context context, String productId, boolean search) {
        Intent intent = new Intent(context, SpareListActivity.class);
        intent.putExtra("search", search);
        intent.putExtra("productId", productId);
        intent.putExtra("goodSpare", true);
        context.startActivity(intent);
    }
}
