/*
 * Builds one fragment per TabItemModel for a ViewPager. Items of type 1 become ChargeTabFragment
 * and all others become ChargeListFragment, each created with the current workNo. Because getItem
 * reads workNo only when a page's fragment is first made, setWorkNo must come before pages are
 * created.
 */
package com.melmetro.uservices.tabs.pager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.charge.ui.ChargeListFragment;
import com.melmetro.uservices.mvp.charge.ui.ChargeTabFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<TabItemModel> items;
    private Context context;

    private String workNo;

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabPagerAdapter(FragmentManager fm,List<TabItemModel> items,
                           Context context) {
        super(fm);
        this.items = items;
        this.context = context;
    }

    public void setItems(List<TabItemModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabItemModel model = items.get(position);
        // Type 1 selects the tabbed charge fragment; any other type selects the plain charge list.
        if(model.getType() == 1){
            return ChargeTabFragment.newInstance(workNo,model);
        }else{
            return ChargeListFragment.newInstance(workNo,model);
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Page titles come from the same models as the fragments, so titles and pages stay in the
        // same order.
        return items.get(position).getName();
    }

    /**
     * Not calling super skips FragmentPagerAdapter's detach step, so each page's fragment and view
     * stay attached after it leaves the pager's offscreen range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are kept; nothing is destroyed here
    }
}
