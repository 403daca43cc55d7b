/*
 * Supplies one fragment page per tab item, choosing the fragment class by the item's type and
 * passing it the work number and the item. FragmentPagerAdapter keeps fragments it has already
 * created, so a workNo set after a page is built does not reach that page.
 */
package com.melmetro.uservices.inventory.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.inventory.ui.BFMFragment;
import com.melmetro.uservices.mvp.inventory.ui.InventoryGoodListFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class InventoryPagerAdapter extends FragmentPagerAdapter {
    private List<TabItemModel> tabItems;
    private Context context;
    private String workNo;

    public void setWorkNo(String work_no) {
        workNo = work_no;
    }

    /**
     * Leaves the tabs and context null; getCount reports zero pages until setTabItems is called.
     */
    public InventoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public InventoryPagerAdapter(FragmentManager fm,
                                 List<TabItemModel> itemModels, Context context) {
        super(fm);
        this.tabItems = itemModels;
        this.context = context;
    }

    public void setTabItems(List<TabItemModel> itemModels) {
        this.tabItems = itemModels;
    }

    @Override
    public int getCount() {
        return (this.tabItems == null ? 0 : this.tabItems.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Pages are kept alive; nothing is destroyed here
    }

    @Override
    public Fragment getItem(int position) {
        TabItemModel model = this.tabItems.get(position);
        // Type 1 gives a BFMFragment; every other type gives an InventoryGoodListFragment.
        if (model.getType() == 1) {
            return BFMFragment.newInstance(workNo, model);
        } else {
            return InventoryGoodListFragment.newInstance(workNo, model);
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the name of the tab item at the same position that getItem uses.
        return tabItems.get(position).getName();
    }
}
