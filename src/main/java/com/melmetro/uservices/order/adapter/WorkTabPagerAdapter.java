/*
 * Builds the pages of a work-order detail pager from a list of tab models, choosing the fragment
 * class from each tab's type and passing it the work number. FragmentPagerAdapter keeps created
 * fragments in the FragmentManager and reuses them by position. So setWorkNo and setItems should
 * run before a page is first created, because a page built earlier keeps the work number and tab
 * it got at that time.
 */
package com.melmetro.uservices.order.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.sale_return.ui.BfmFragment;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnDetailFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class WorkTabPagerAdapter extends FragmentPagerAdapter {
    private String workNo;
    private List<TabItemModel> items;
    private Context context;

    public void setWorkNo(String work_no) {
        this.workNo = work_no;
    }

    public WorkTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public WorkTabPagerAdapter(FragmentManager fm, List<TabItemModel> itemModels, Context context) {
        super(fm);
        this.items = itemModels;
        this.context = context;
    }

    public void setItems(List<TabItemModel> itemModels) {
        this.items = itemModels;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabItemModel row = items.get(position);
        // Type 1 gives a BfmFragment; any other type, including unknown ones, falls back to
        // SaleReturnDetailFragment.
        if (row.getType() == 1) {
            return BfmFragment.newInstance(workNo, row);
        }
        return SaleReturnDetailFragment.newInstance(workNo, row);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept alive; nothing is destroyed here.
    }
}
