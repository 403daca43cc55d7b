/*
 * Creates a new fragment for each tab on demand, choosing the page class from the tab item's type
 * and giving it both the current work number and the tab item. Count and titles come from
 * tabItems; a null list gives zero pages.
 */
package com.melmetro.uservices.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanBfmFragment;
import com.melmetro.uservices.mvp.purchaseplan.ui.CustomerListFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class TabFragmentStatePagerAdapter extends FragmentPagerAdapter {

    private String workNo;


    /**
     * Read only when getItem builds a page, so it must be set before the pager first asks for
     * pages; pages already built keep the old value.
     */
    public void setWorkNo(String work_no) {
        this.workNo = work_no;
    }

    private Context context;
    private List<TabItemModel> tabItems;


    public TabFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabFragmentStatePagerAdapter(FragmentManager fm, List<TabItemModel> itemModels, Context mContext) {
        super(fm);
        this.tabItems = itemModels;
        this.context = mContext;
    }

    public void setTabItems(List<TabItemModel> itemModelList){
        this.tabItems = itemModelList;
    }

    @Override
    public int getCount() {
        return tabItems == null ? 0 : tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabItemModel item = tabItems.get(position);

        // Type 1 yields the BFM page; every other type, including unknown ones, yields the
        // customer list.
        if (item.getType() == 1) {
            return PurchasePlanBfmFragment.newInstance(workNo, item);
        }else{
            return CustomerListFragment.newInstance(workNo,item);
        }

    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getName();
    }

    // Pages are kept alive instead of being destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }


}
