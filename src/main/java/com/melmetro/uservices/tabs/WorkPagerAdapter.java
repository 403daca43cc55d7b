/*
 * Builds one purchase order page per tab on demand. Tabs of type 1 get a PurchaseOrderTabFragment
 * and all others a PurchaseOrderInfoListFragment. Both are created with the current workNo and
 * that tab's model. workNo is read only when a page is created, so setWorkNo must run before the
 * pager first asks for pages. Pages already made keep the old value.
 */
package com.melmetro.uservices.tabs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderInfoListFragment;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderTabFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class WorkPagerAdapter extends FragmentPagerAdapter {
    private List<TabItemModel> tabItems;
    private Context context;
    private String workNo;

    public void setWorkNo(String work_no) {
        this.workNo = work_no;
    }

    public WorkPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public WorkPagerAdapter(FragmentManager fm, List<TabItemModel> tabItems, Context context) {
        super(fm);
        this.tabItems = tabItems;
        this.context = context;
    }

    public void setTabItems(List<TabItemModel> tabItems) {
        this.tabItems = tabItems;
    }

    @Override
    public int getCount() {
        return tabItems == null ? 0 : tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabItemModel itemModel = tabItems.get(position);
        // Example: a tab of type 1 becomes a PurchaseOrderTabFragment, while type 0 or 2 becomes a
        // PurchaseOrderInfoListFragment.
        if (itemModel.getType() == 1) {
            return PurchaseOrderTabFragment.newInstance(workNo, itemModel);
        } else {
            return PurchaseOrderInfoListFragment.newInstance(workNo, itemModel);
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getName();
    }

    /**
     * Because super is not called, fragments that leave the visible range are not detached, and
     * their views stay alive.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are intentionally never destroyed.
    }
}
