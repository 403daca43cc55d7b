/*
 * Pager adapter for receipt tabs in which the items supply only the page count and the titles.
 * Every page is a ReceiptListFragment built from its position with false as the first argument.
 */
package com.melmetro.uservices.mvp.receipt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmetro.uservices.mvp.receipt.ui.ReceiptListFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<TabItemModel> items;
    private Context context;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabPagerAdapter(FragmentManager fm, List<TabItemModel> itemModels, Context context) {
        super(fm);
        this.items = itemModels;
        this.context = context;
    }

    public void setItems(List<TabItemModel> itemModels) {
        this.items = itemModels;
    }

    @Override
    public int getCount() {
        // With no items the count is 0, so getPageTitle is not reached while the list is null.
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // swapping items through setItems does not rebuild pages already created.
        return ReceiptListFragment.newInstance(false,position);
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }
}
