/*
 * Feeds a ViewPager with one fragment per TabItemModel for a single work number. Tabs of type 1
 * get a PurchaseReturnFragment, and every other type gets a PurchaseReturnDetailFragment; both are
 * built from the current work number and the tab. Call setWorkNo before the pager asks for pages,
 * because the number is read only when a fragment is created. Pages are never destroyed, so a
 * later change to workNo does not reach pages already built.
 */
package com.melmetro.uservices.purchasereturn.tabs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnDetailFragment;
import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

/**
 * 设置Tab适配器
 */
public class ReturnWorkTabAdapter extends FragmentPagerAdapter {

    private List<TabItemModel> tabItems;
    private String workNo;
    private Context context;


    public void setWorkNo(String work_no) {
        this.workNo = work_no;
    }

    public ReturnWorkTabAdapter(FragmentManager fm, List<TabItemModel> itemModels, Context context) {
        super(fm);
        this.tabItems = itemModels;
        this.context = context;

    }

    public ReturnWorkTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTabItems(List<TabItemModel> itemModels) {
        this.tabItems = itemModels;
    }

    @Override
    public int getCount() {
        return tabItems == null ? 0 : tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabItemModel tabItem = tabItems.get(position);
        // Type 1 picks PurchaseReturnFragment; every other value, including unknown ones, falls
        // through to the detail page.
        if (tabItem.getType() == 1) {
            return PurchaseReturnFragment.newInstance(workNo, tabItem);
        }
        else {
            return PurchaseReturnDetailFragment.newInstance(workNo, tabItem);
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //空实现，不销毁fragment
    }
}
