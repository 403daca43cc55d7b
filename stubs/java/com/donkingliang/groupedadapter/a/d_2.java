// Stand-in for GroupedRecyclerViewAdapter under its ProGuard names (com.donkingliang.groupedadapter.a.d): obfuscated hooks behind the real ones, so subclasses may override either.
package com.donkingliang.groupedadapter.a;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.b.a_2;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class d_2 extends GroupedRecyclerViewAdapter {

    /** Child click, with the ProGuard types. */
    public interface b_2 extends OnChildClickListener {
        void a(d_2 adapter, a_2 holder, int groupPosition, int childPosition);

        @Override
        default void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
            a((d_2) adapter, (a_2) holder, groupPosition, childPosition);
        }
    }

    public d_2(Context context) {
        super(context);
    }

    /** getGroupCount */
    public abstract int b();

    /** getChildCount */
    public abstract int g(int groupPosition);

    /** hasHeader */
    public abstract boolean p(int groupPosition);

    /** hasFooter */
    public abstract boolean o(int groupPosition);

    /** header layout */
    public abstract int k(int viewType);

    /** footer layout */
    public abstract int h(int viewType);

    /** child layout */
    public abstract int f(int viewType);

    /** onBindHeaderViewHolder */
    public abstract void b(a_2 holder, int groupPosition);

    /** onBindFooterViewHolder */
    public abstract void a(a_2 holder, int groupPosition);

    /** onBindChildViewHolder */
    public abstract void a(a_2 holder, int groupPosition, int childPosition);

    public void b(BaseViewHolder holder, int groupPosition) {
        b((a_2) holder, groupPosition);
    }

    public void a(BaseViewHolder holder, int groupPosition, int childPosition) {
        a((a_2) holder, groupPosition, childPosition);
    }

    /** header view type */
    public int l(int groupPosition) {
        return TYPE_HEADER;
    }

    /** footer view type */
    public int i(int groupPosition) {
        return TYPE_FOOTER;
    }

    /** child view type */
    public int e(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    /** notifyDataChanged */
    public void a() {
        notifyDataSetChanged();
    }

    /** notifyChildRemoved: the child is already gone from the data. */
    public void i(int groupPosition, int childPosition) {
        notifyItemRemoved(groupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition);
    }

    /** notifyGroupRemoved: the group is already gone from the data, so its size is unknown. */
    public void y(int groupPosition) {
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return b();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return g(groupPosition);
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return p(groupPosition);
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return o(groupPosition);
    }

    @Override
    public int getGroupLayoutId(int viewType) {
        return k(viewType);
    }

    @Override
    public int getFooterLayoutId(int viewType) {
        return h(viewType);
    }

    @Override
    public int getChildLayoutId(int viewType) {
        return f(viewType);
    }

    @Override
    public int getHeaderViewType(int groupPosition) {
        return l(groupPosition);
    }

    @Override
    public int getFooterViewType(int groupPosition) {
        return i(groupPosition);
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        return e(groupPosition, childPosition);
    }

    @Override
    public void onBindGroupViewHolder(BaseViewHolder holder, int groupPosition) {
        b(holder, groupPosition);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        a((a_2) holder, groupPosition);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        a(holder, groupPosition, childPosition);
    }
}
