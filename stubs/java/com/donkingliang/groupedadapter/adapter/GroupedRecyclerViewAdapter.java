// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter, not on Maven Central): a RecyclerView adapter of groups, each an optional header, children and an optional footer.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    protected static final int TYPE_HEADER = 1;
    protected static final int TYPE_FOOTER = 2;
    protected static final int TYPE_CHILD = 3;
    private static final int HEADER = 0;
    private static final int CHILD = 1;
    private static final int FOOTER = 2;

    private final Context context;
    private OnHeaderClickListener headerClickListener;
    private OnChildClickListener childClickListener;

    /** Header (group) click. */
    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public GroupedRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getGroupLayoutId(int viewType);

    public abstract int getFooterLayoutId(int viewType);

    public abstract int getChildLayoutId(int viewType);

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    public abstract void onBindGroupViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setItemClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    public void setItemClickListener(OnChildClickListener listener) {
        childClickListener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void clear() {
        notifyDataSetChanged();
    }

    public void updateChild(int groupPosition, int childPosition) {
        notifyItemChanged(childItemPosition(groupPosition, childPosition));
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** The child is already gone from the data. */
    public void notifyChildRemoved(int groupPosition, int childPosition) {
        notifyItemRemoved(childItemPosition(groupPosition, childPosition));
    }

    /** The group is already gone from the data, so its size is unknown. */
    public void notifyGroupRemoved(int groupPosition) {
        notifyDataSetChanged();
    }

    private int childItemPosition(int groupPosition, int childPosition) {
        return groupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition;
    }

    private int groupSize(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    protected int groupStart(int groupPosition) {
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            start += groupSize(g);
        }
        return start;
    }

    /** {group, HEADER|CHILD|FOOTER, child index} of an adapter position, or null. */
    private int[] locate(int position) {
        if (position < 0) {
            return null;
        }
        for (int g = 0, count = getGroupCount(); g < count; g++) {
            int size = groupSize(g);
            if (position < size) {
                if (hasHeader(g) && position-- == 0) {
                    return new int[]{g, HEADER, -1};
                }
                return position < getChildCount(g) ? new int[]{g, CHILD, position} : new int[]{g, FOOTER, -1};
            }
            position -= size;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0, groups = getGroupCount(); g < groups; g++) {
            count += groupSize(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] == HEADER) {
            return getHeaderViewType(at[0]);
        }
        return at[1] == CHILD ? getChildViewType(at[0], at[2]) : getFooterViewType(at[0]);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_HEADER ? getGroupLayoutId(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayoutId(viewType) : getChildLayoutId(viewType);
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] == HEADER) {
            onBindGroupViewHolder(holder, at[0]);
            holder.itemView.setOnClickListener(headerClickListener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] now = locate(holder.getAdapterPosition());
                    if (now != null && headerClickListener != null) {
                        headerClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, now[0]);
                    }
                }
            });
        } else if (at[1] == CHILD) {
            onBindChildViewHolder(holder, at[0], at[2]);
            holder.itemView.setOnClickListener(childClickListener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] now = locate(holder.getAdapterPosition());
                    if (now != null && childClickListener != null) {
                        childClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, now[0], now[2]);
                    }
                }
            });
        } else {
            onBindFooterViewHolder(holder, at[0]);
        }
    }
}
