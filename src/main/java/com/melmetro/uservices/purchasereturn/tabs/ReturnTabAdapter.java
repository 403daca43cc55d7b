/*
 * Supplies a ViewPager with one PurchaseReturnListFragment per TabItemModel, each titled by its
 * tab's name. The tab list sets only the page count and the titles. Each page is built from its
 * index alone, with false as the first argument. With no tab list, as after the one-argument
 * constructor, the pager has no pages.
 */
package com.melmetro.uservices.purchasereturn.tabs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnListFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class ReturnTabAdapter extends FragmentPagerAdapter {

    private List<TabItemModel> tabItems;
    private Context context;

    public ReturnTabAdapter(FragmentManager fm, List<TabItemModel> itemModels, Context context) {
        super(fm);
        this.tabItems = itemModels;
        this.context = context;
    }

    public ReturnTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTabItems(List<TabItemModel> itemModels){
        this.tabItems = itemModels;
    }

    @Override
    public int getCount() {
        return tabItems == null ? 0: tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PurchaseReturnListFragment.newInstance(false, position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Precondition: a tab list is set and position is below its size.
        return tabItems.get(position).getName();
    }
}
