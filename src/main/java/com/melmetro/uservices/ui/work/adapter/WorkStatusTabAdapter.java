/*
 * Supplies one work list page per tab item, each built from that item's status, with the item's
 * name as the tab title.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.mvp.work.ui.WorkListFramgent;

import java.util.List;

public class WorkStatusTabAdapter extends FragmentPagerAdapter {

    private List<TabItemModel> tabItems;
    private Context context;

    public WorkStatusTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public WorkStatusTabAdapter(FragmentManager fm, List<TabItemModel> itemModels, Context mContext) {
        super(fm);
        tabItems = itemModels;
        context = mContext;
    }

    public void setTabItems(List<TabItemModel> itemModels) {
        tabItems = itemModels;
    }

    @Override
    public int getCount() {
        // A null tab list gives an empty pager.
        return tabItems == null ? 0 : tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
        // replacing the tab items later does not rebuild pages already created.
        return WorkListFramgent.newInstance(tabItems.get(position).getStatus(), null);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getName();
    }
}
