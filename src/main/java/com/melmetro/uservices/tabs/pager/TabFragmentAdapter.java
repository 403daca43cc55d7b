/*
 * Supplies a view pager with one ChargeInfoListFragment per tab model, titled by the model's name.
 * The models decide only how many pages exist and what the titles say.
 */
package com.melmetro.uservices.tabs.pager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmetro.uservices.mvp.charge.ui.ChargeInfoListFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private List<TabItemModel> tabItems;
    private Context context;

    public void setTabItems(List<TabItemModel> itemModels) {
        this.tabItems = itemModels;
    }
    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabFragmentAdapter(FragmentManager fm, List<TabItemModel> itemModels, Context context) {
        super(fm);
        tabItems = itemModels;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return null == tabItems ? 0 : tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Every page receives false and its own index, so its content is tied to the tab's place
        // in the list rather than to its model.
        return ChargeInfoListFragment.newInstance(false, position);

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getName();
    }
}
