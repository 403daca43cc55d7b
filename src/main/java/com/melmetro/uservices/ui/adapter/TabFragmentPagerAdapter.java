/*
 * Serves a caller-built list of PurchasePlanListFragment pages, taking the page count and titles
 * from a separate list of tab items. The two lists are read by the same index, so fragments needs
 * at least as many entries as tabItems.
 */
package com.melmetro.uservices.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanListFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<TabItemModel> tabItems;
    private List<PurchasePlanListFragment> fragments;


    /**
     * Sets neither list, so the pager reports no pages until setTabItems is called.
     */
    public TabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabFragmentPagerAdapter(FragmentManager fm, List<TabItemModel> itemModels, List<PurchasePlanListFragment> fragmentList, Context mContext) {
        super(fm);
        this.tabItems = itemModels;
        this.fragments = fragmentList;
    }

    public void setTabItems(List<TabItemModel> itemModelList){
        this.tabItems = itemModelList;
    }

    @Override
    public int getCount() {
        // Only tabItems decides the count; fragments is never consulted here.
        return tabItems == null ? 0 : tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getName();
    }


}
