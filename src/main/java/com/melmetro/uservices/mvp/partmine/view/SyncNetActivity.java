/*
 * Shows two tabs, offline images and offline requests, in a ViewPager driven by TabPagerAdapter.
 * It reuses a shared work-info layout with refreshing and loading turned off and the bottom bar
 * hidden. The tab list is built before the adapter, which receives it together with this activity.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线请求和离线图片接口
 */

public class SyncNetActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout bottomLayout;
    private List<TabItemModel> tabItems;
    private TabPagerAdapter pagerAdapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bfm_work_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("异常管理");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // tabItems must be filled before TabPagerAdapter is built, because the adapter receives
        // that list.
        initData();
        bottomLayout.setVisibility(View.GONE);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems, this);
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager rebuilds the tab strip from the adapter, so the tabs shown after this
        // come from TabPagerAdapter's page titles and not from the tabs added in initData.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initData() {
        tabItems = new ArrayList<>();
        tabItems.add(new TabItemModel().setName("离线图片").setStatus(1));
        tabItems.add(new TabItemModel().setName("离线请求").setStatus(2));

        for (TabItemModel model : tabItems) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(model.getName());
            // Each tab's tag holds its status code: 1 for offline images, 2 for offline requests.
            tab.setTag(model.getStatus());
            tabLayout.addTab(tab);
        }
    }

    /**
     * Starts this screen from any context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SyncNetActivity.class);
        context.startActivity(intent);
    }
}
