/*
 * Supplies pager pages for tab models: each model becomes a CostShareTabFragment when its type is
 * 1 and a CostShareListFragment otherwise, both given the current work number and the model. Tab
 * titles come from the model names. Set the work number and the tab list before the pager first
 * asks for pages.
 */
package com.melmetro.uservices.tabs.work;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.costShare.ui.CostShareListFragment;
import com.melmetro.uservices.mvp.costShare.ui.CostShareTabFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class WorkFragmentAdapter extends FragmentPagerAdapter {
    private List<TabItemModel> tabItems;
    private Context context;
    private String workNo;

    /**
     * Only fragments created after this call see the new value; pages already made keep the one
     * they received.
     */
    public void setWorkNo(String work_no){
        workNo = work_no;
    }

    public void setTabItems(List<TabItemModel> itemModels) {
        this.tabItems = itemModels;
    }

    public WorkFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public WorkFragmentAdapter(FragmentManager fm, List<TabItemModel> itemModels, Context context) {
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
        // Type 1 selects the tab fragment, and every other type, including 0, gets the list
        // fragment.
        if (model.getType() == 1){
            return CostShareTabFragment.newInstance(workNo, model);
        }else {
            return CostShareListFragment.newInstance(workNo, model);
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
