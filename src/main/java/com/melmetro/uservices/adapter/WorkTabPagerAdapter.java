/*
 * Supplies one fragment page per TabItemModel, titled with the tab's name: type 1 tabs get a
 * DepotBfmFragment and all others a DepotListFragment, each created with the current workNo.
 */
package com.melmetro.uservices.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melmetro.uservices.mvp.depot.ui.DepotBfmFragment;
import com.melmetro.uservices.mvp.depot.ui.DepotListFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

public class WorkTabPagerAdapter extends FragmentPagerAdapter {

    private String workNo;
    private List<TabItemModel> items;
    private Context context;

    /**
     * Read only when a page fragment is created, so set it before pages are requested.
     */
    public void setWorkNo(String work_no) {
        this.workNo = work_no;
    }

    /**
     * Leaves items null, so the pager shows no pages until setItems is called.
     */
    public WorkTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public WorkTabPagerAdapter(FragmentManager fm, List<TabItemModel> itemModels,Context context) {
        super(fm);
        this.items = itemModels;
        this.context = context;
    }

    public void setItems(List<TabItemModel> itemModels){
        this.items = itemModels;
    }

    @Override
    public int getCount() {
        if (items ==null){
            return 0;
        }
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabItemModel model = items.get(position);
        if (model.getType()==1){
            return DepotBfmFragment.newInstance(workNo,model);
        }
        return DepotListFragment.newInstance(workNo,model);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    /**
     * Does not call super, so pages leaving the kept range are not detached or destroyed here.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
