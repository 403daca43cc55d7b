/*
 * Builds a pager of spare-list pages, one SpareListFragment per tab model, each given the work
 * number and its tab. Titles come from the tab names, and a null list means no pages.
 * FragmentPagerAdapter reuses a fragment it has already created for a position, so setWorkNo must
 * run before the pages are first shown; later calls do not reach existing pages.
 */
package com.melmetro.uservices.spare.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.spare.ui.SpareListFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class SparePagerAdapter extends FragmentPagerAdapter {
    private String workNo;
    private List<TabItemModel> items;
    private Context context;

    public void setWorkNo(String work_no) {
        this.workNo = work_no;
    }

    public SparePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public SparePagerAdapter(FragmentManager fm, List<TabItemModel> itemModels, Context context) {
        super(fm);
        this.items = itemModels;
        this.context = context;
    }

    public void setItems(List<TabItemModel> itemModels) {
        this.items = itemModels;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabItemModel row = items.get(position);
        return SpareListFragment.newInstance(workNo, row);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept alive; nothing is destroyed here.
    }
}
