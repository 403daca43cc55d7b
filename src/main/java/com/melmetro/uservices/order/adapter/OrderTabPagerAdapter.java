/*
 * Supplies the pages and tab titles of a fragment view pager from a list of tab models. The list
 * decides how many pages exist and what each tab is called. Every page is a SaleReturnListFragment
 * built from the position alone, so the tab models do not reach the page content.
 */
package com.melmetro.uservices.order.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnListFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class OrderTabPagerAdapter extends FragmentPagerAdapter {
    private List<TabItemModel> items;
    private Context context;

    public OrderTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public OrderTabPagerAdapter(FragmentManager fm, List<TabItemModel> itemModels, Context context) {
        super(fm);
        this.items = itemModels;
        this.context = context;
    }

    public void setItems(List<TabItemModel> itemModels) {
        this.items = itemModels;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager has no position to pass to getPageTitle
        // before items is set.
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return SaleReturnListFragment.newInstance(false, position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }
}
