/*
 * Builds the pages of a work order's detail pager from tab items, choosing the page type by each
 * item's id and handing it the work number and related values set on this adapter. The setters for
 * workNo, domainId and workNu must run before pages are created, because getItem reads them only
 * when a page is first made.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.mvp.work.ui.ChargeListFramgent;
import com.melmetro.uservices.mvp.work.ui.ChargeMaterielListFramgent;
import com.melmetro.uservices.mvp.work.ui.DynamicFramgent;
import com.melmetro.uservices.mvp.work.ui.ProductListFramgent;
import com.melmetro.uservices.mvp.work.ui.ProgressDynamicFramgent;
import com.melmetro.uservices.mvp.work.ui.WorkInfoFragment;
import com.melmetro.uservices.mvp.work.ui.WorkSubListFramgent;

import java.util.List;

public class WorkTabAdapter extends FragmentPagerAdapter {

    private List<TabItemModel> tabItems;
    private String workNo;

    public void setDomainId(String domain_id) {
        domainId = domain_id;
    }

    private String domainId;
    private Context context;

    public void setWorkNu(String work_nu) {
        workNu = work_nu;
    }

    private String workNu;

    public void setWorkNo(String work_no) {
        workNo = work_no;
    }

    public WorkTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public WorkTabAdapter(FragmentManager fm, List<TabItemModel> itemModels, Context mContext) {
        super(fm);
        tabItems = itemModels;
        context = mContext;
    }

    public void setTabItems(List<TabItemModel> itemModels) {
        tabItems = itemModels;
    }

    @Override
    public int getCount() {
        // A null tab list gives an empty pager.
        return tabItems == null ? 0 : tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Ids 3 to 8 each map to a dedicated page; for example, id 4 gives a charge list built
        // from workNo and workNu. Any other id falls through to an info page that receives the id
        // itself.
        switch (tabItems.get(position).getId()) {
            case 3://运营商品
                return ProductListFramgent.newInstance(workNo, domainId, null);
            case 4://收费项目
                return ChargeListFramgent.newInstance(workNo, workNu);
            case 5://收费物料
                return ChargeMaterielListFramgent.newInstance(workNo);
            case 6://工单子项
                return WorkSubListFramgent.newInstance(workNo);
            case 7://工单动态
                return DynamicFramgent.newInstance(workNo);
            case 8://工单进度
                return ProgressDynamicFramgent.newInstance(workNo);
            default:
                return WorkInfoFragment.newInstance(tabItems.get(position).getId(), workNo);
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the tab items, so they follow the same order as the pages.
        return tabItems.get(position).getName();
    }
}
