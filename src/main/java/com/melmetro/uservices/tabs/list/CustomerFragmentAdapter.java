/*
 * Supplies one fragment per tab model to a view pager, choosing the fragment class from the model
 * and passing on a shared work number. The tab list and the work number come from the constructor
 * or the setters. Set both before the pager asks for pages, because getItem and getPageTitle index
 * the list directly and each fragment keeps the work number that was current when it was created.
 */
package com.melmetro.uservices.tabs.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.customer.ui.CustomerBfmFragment;
import com.melmetro.uservices.mvp.customer.ui.CustomerListFragment;
import com.melmetro.uservices.mvp.customer.ui.ProgressListFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class CustomerFragmentAdapter extends FragmentPagerAdapter {
    private List<TabItemModel> tabItems;
    private Context context;
    private String workNo;

    public void setWorkNo(String work_no) {
        workNo = work_no;
    }

    public void setTabItems(List<TabItemModel> itemModels) {
        this.tabItems = itemModels;
    }

    public CustomerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public CustomerFragmentAdapter(FragmentManager fm, List<TabItemModel> itemModels, Context context) {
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
        TabItemModel model = tabItems.get(position);
        // An id of 2011 wins over type and gets a ProgressListFragment with only the work number.
        // Otherwise type 1 gives a CustomerBfmFragment and any other type a CustomerListFragment,
        // both given the model.
        if (model.getId() == 2011) {
            return ProgressListFragment.newInstance(workNo);
        } else if (model.getType() == 1) {
            return CustomerBfmFragment.newInstance(workNo, model);
        } else {
            return CustomerListFragment.newInstance(workNo, model);
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept; nothing is destroyed here
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getName();
    }
}
