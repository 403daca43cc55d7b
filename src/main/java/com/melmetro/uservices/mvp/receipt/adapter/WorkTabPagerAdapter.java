/*
 * Pager adapter for a work order's tabs: each TabItemModel picks its page fragment by type and
 * supplies the page title. The current workNo is handed to each fragment as it is built, so
 * setWorkNo must run before pages are created, since a fragment keeps the value it received. The
 * single-argument constructor leaves items null, giving zero pages until setItems.
 */
package com.melmetro.uservices.mvp.receipt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.receipt.ui.ChargeDetailFragment;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptBfmFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class WorkTabPagerAdapter extends FragmentPagerAdapter {
    private List<TabItemModel> items;
    private Context context;
    private String workNo;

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

    /**
     * The empty body replaces FragmentPagerAdapter's own handling, so a page that leaves the kept
     * range stays attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        TabItemModel model = items.get(position);
        // Type 1 gives ReceiptBfmFragment; any other type gives ChargeDetailFragment.
        if (model.getType() == 1) {
            return ReceiptBfmFragment.newInstance(workNo,model);
        } else {
            return ChargeDetailFragment.newInstance(workNo,model);
        }
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }
}
