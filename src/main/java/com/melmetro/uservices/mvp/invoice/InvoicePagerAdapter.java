/*
 * Feeds a ViewPager one fragment per TabItemModel: tabs of type 1 become InvoiceTabFragment pages
 * and all others become InvoiceListFragment pages. Each page is given the current workNo and its
 * own tab model. Page titles come from the tab names. setWorkNo has to be called before the pager
 * asks for pages, because getItem passes workNo as it is at that moment.
 */
package com.melmetro.uservices.mvp.invoice;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class InvoicePagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    private String workNo;

    public InvoicePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public InvoicePagerAdapter(FragmentManager fm, List<TabItemModel> tabItems, Context context) {
        super(fm);
        this.tabItems = tabItems;
        this.context = context;
    }

    private List<TabItemModel> tabItems;

    public void setItemModels(List<TabItemModel> tabItems) {
        this.tabItems = tabItems;
    }

    @Override
    public int getCount() {
        // A null list yields no pages, so getItem and getPageTitle are only called for positions
        // of a non-null list.
        return tabItems == null ? 0 : tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabItemModel tabItemModel = tabItems.get(position);
        if (tabItemModel.getType() == 1) {
            return InvoiceTabFragment.newInstance(workNo, tabItemModel);
        } else
            return InvoiceListFragment.newInstance(workNo, tabItemModel);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getName();
    }

    /**
     * An empty body with no call to super, so pages that leave the pager's range are not detached
     * and their fragments stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
