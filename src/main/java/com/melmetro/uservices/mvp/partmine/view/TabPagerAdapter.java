/*
 * Supplies one fragment and one title per tab model to a ViewPager. Each tab's status picks the
 * fragment type, and its name is the page title.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<TabItemModel> tabItems;
    private Context context;

    /**
     * This constructor leaves tabItems unset, yet getCount, getItem and getPageTitle all read it.
     */
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabPagerAdapter(FragmentManager fm, List<TabItemModel> list, Context context) {
        super(fm);
        this.tabItems = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        return tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Status 2 gives a SyncFragment; status 1 and every other value fall through default to
        // SyncImageFragment. FragmentPagerAdapter calls getItem only when it holds no fragment yet
        // for that position.
        switch (tabItems.get(position).getStatus()){
            default:
            case 1:
                return new SyncImageFragment();
            case 2:
                return new SyncFragment();
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getName();
    }


}
