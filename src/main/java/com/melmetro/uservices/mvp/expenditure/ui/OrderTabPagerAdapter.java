/*
 * Supplies a ViewPager with one fragment per tab item, choosing the fragment class from the item's
 * type and passing the work number to each.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class OrderTabPagerAdapter extends FragmentPagerAdapter {

    private List<TabItemModel> items;
    private Context context;
    private String workNo;
    /**
     * Must be set before a page's fragment is first created, since workNo is passed only at
     * creation.
     */
    public void setWorkNo(String work_no){
        this.workNo=work_no;
    }
    public OrderTabPagerAdapter(FragmentManager fragmentManager){
        super(fragmentManager);

    }
    public OrderTabPagerAdapter(FragmentManager fragmentManager, List<TabItemModel> list,Context context){
        super(fragmentManager);
        items=list;
        this.context=context;
    }
    public void setItems(List<TabItemModel> array){
        items=array;
    }




    @Override
    public int getCount() {
        // No items means no pages, so getItem and getPageTitle are not asked for an index.
        return items==null?0:items.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabItemModel model=items.get(position);

        // Type 1 gets ExpenditureBfmFragment; any other type gets ExpenditureListFragment.
        if(model.getType()==1){
            return ExpenditureBfmFragment.newInstance(workNo,model);
        }

        return ExpenditureListFragment.newInstance(workNo,model);

    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept alive: super is not called
    }
}
