/*
 * Feeds a ViewPager with prebuilt PurchaseOrderListFragment instances, one per tab, and titles
 * each page with its tab's name. The page count comes from tabItems, while pages come from
 * fragments at the same index. The two lists must line up, and fragments needs at least as many
 * entries as tabItems. With the one-argument constructor, getCount returns 0 until setTabItems is
 * called.
 */
package com.melmetro.uservices.tabs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderListFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<TabItemModel> tabItems;
    private List<PurchaseOrderListFragment> fragments;
    private Context context;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabPagerAdapter(FragmentManager fm, List<TabItemModel> tabItems, List<PurchaseOrderListFragment> fragments, Context context) {
        super(fm);
        this.tabItems = tabItems;
        this.context = context;
        this.fragments= fragments;
    }

    public void setTabItems(List<TabItemModel> tabItems) {
        this.tabItems = tabItems;
    }

    @Override
    public int getCount() {
        return tabItems == null ? 0 : tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the existing instance. FragmentPagerAdapter calls this only when no fragment is
        // yet attached for the position.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if tabItems is null or the position is outside it.
        return tabItems.get(position).getName();
    }
}
