/*
 * Supplies a ViewPager with one order-list fragment per tab, taking tab titles from the item list.
 * The items set only the page count and titles; each fragment is built from its position alone.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class ExpenditureTabPagerAdapter extends FragmentPagerAdapter {

    private List<TabItemModel> items;
    private Context context;
    public ExpenditureTabPagerAdapter(FragmentManager fragmentManager){
        super(fragmentManager);

    }
    public ExpenditureTabPagerAdapter(FragmentManager fragmentManager, List<TabItemModel> list, Context context){
        super(fragmentManager);
        items=list;
        this.context=context;
    }
    /**
     * Only swaps the list; the pager picks up a new count after notifyDataSetChanged is called.
     */
    public void setItems(List<TabItemModel> array){
        items=array;
    }
    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet.
        return ExpenditureOrderListFragment.newInstance(false,position);

    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }
}
