/*
 * A grouped RecyclerView adapter that holds no data: it reports zero groups, zero children and no
 * headers or footers, so a list attached to it has no items. Its bind methods do nothing and its
 * layout ids are 0, while the view-type methods defer to the parent class.
 */
package com.melmetro.uservices.adapter;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class EmptyGroupedAdapter extends GroupedRecyclerViewAdapter {
    public EmptyGroupedAdapter(Context context) {
        super(context);
    }

    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public int getChildCount(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public void onBindGroupViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

    }

    @Override
    public int getHeaderViewType(int groupPosition) {
        return super.getHeaderViewType(groupPosition);
    }

    @Override
    public int getFooterViewType(int groupPosition) {
        return super.getFooterViewType(groupPosition);
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        return super.getChildViewType(groupPosition, childPosition);
    }

    /**
     * Returning 0 supplies no layout resource; with zero groups reported, the adapter has no item
     * for which a layout would be inflated.
     */
    @Override
    public int getGroupLayoutId(int viewType) {
        return 0;
    }

    @Override
    public int getFooterLayoutId(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayoutId(int groupPosition) {
        return 0;
    }


}
