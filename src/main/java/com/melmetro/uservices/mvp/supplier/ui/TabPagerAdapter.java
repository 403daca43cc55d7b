/*
 * Supplies one fragment page per tab model: tabs of type 1 get a BfmFragment, every other type
 * gets a CustomerListFragment, and both receive the current work number. The work number and tab
 * list are read only when getItem builds a fragment, so setWorkNo and setTabItems should run
 * before the pager asks for pages.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<TabItemModel> tabItems;
    private Context context;

    private String workNo;

    public void setWorkNo(String work_no){
        this.workNo = work_no;
    }

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabPagerAdapter(FragmentManager fm, List<TabItemModel> itemModels,Context context) {
        super(fm);
        this.tabItems=itemModels;
        this.context=context;
    }

    public void setTabItems(List<TabItemModel> itemModels){
        this.tabItems=itemModels;
    }

    @Override
    public int getCount() {
        // With no list set, the pager shows zero pages instead of failing.
        return tabItems==null?0:tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabItemModel model=tabItems.get(position);
        if(model.getType()==1){
            return BfmFragment.newInstance(workNo, model);
        }
            return CustomerListFragment.newInstance(workNo,model);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getName();
    }

    /**
     * The empty body skips FragmentPagerAdapter's detach step, so pages scrolled away stay
     * attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
