/*
 * Drives a left-hand category menu. Each row shows one SpareApplyGroupModel's class name and is
 * marked selected when its position equals selectedPosition. A tap goes through
 * LeftMenuClickListener to notifyItemSelected, which calls every registered
 * OnMenuItemSelectedListener and then moves the highlight. Outside code can move the highlight
 * without any callbacks by calling setSelectedPosition. Each constructor creates the listener
 * list.
 */
package com.melmetro.uservices.partmine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyGroupModel;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SpareApplyGroupModel> menus;
    /**
     * With the one-argument constructor this starts at 0. The two-argument constructor sets -1, or
     * 0 when its list has entries, so an empty menu has no highlighted row.
     */
    private int selectedPosition;//记录当前“被选择”的item
    private List<OnMenuItemSelectedListener> listeners;

    public void addListener(OnMenuItemSelectedListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnMenuItemSelectedListener listener) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * This constructor starts with an empty listener list; menus can be supplied later through
     * setMenus.
     */
    public LeftMenuAdapter(Context mContext) {
        this.context = mContext;
        listeners = new ArrayList<>();
    }

    /**
     * A null list throws at size() here. context is not set by this constructor, and
     * onCreateViewHolder inflates from the parent's context instead.
     */
    public LeftMenuAdapter(Context mContext, List<SpareApplyGroupModel> mMenuList) {
        this.menus = mMenuList;
        selectedPosition = -1;
        listeners = new ArrayList<>();
        if (mMenuList.size() > 0) {
            selectedPosition = 0;
        }

    }

    /**
     * Only swaps the reference: nothing is redrawn and selectedPosition keeps its old value.
     */
    public void setMenus(List<SpareApplyGroupModel> mMenuList) {
        this.menus = mMenuList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_spare_apply_list_left_menu, parent, false);

        LeftMenuViewHolder viewHolder = new LeftMenuViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are bound only when getItemCount is above 0, which needs a non-null menus list.
        SpareApplyGroupModel dishMenu = menus.get(position);
        LeftMenuViewHolder viewHolder = (LeftMenuViewHolder) holder;
        viewHolder.nameText.setText(dishMenu.getClass_name());

        // Each bind writes the selected state in both directions, so a recycled row that was
        // highlighted is cleared.
        if (selectedPosition == position) {
            viewHolder.menuItem.setSelected(true);
        } else {
            viewHolder.menuItem.setSelected(false);
        }
    }


    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    /**
     * 外界的点击需要更新RecyclerView
     *
     * @param selectedNum
     */
    public void setSelectedPosition(int selectedNum) {
        // Positions outside 0 to getItemCount()-1 are ignored; with 5 menus, a call with 5 or -1
        // leaves the selection as it was. A valid position redraws the whole list, so both the old
        // and the new row update.
        if (selectedNum >= getItemCount()) {
            return;
        }
        if (selectedNum < 0) {
            return;
        }
        selectedPosition = selectedNum;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    //内部点击需要将事件回调出去。并且更新recyclerView
    void notifyItemSelected(int position) {
        // getAdapterPosition gives -1 for a row that is no longer bound, and that tap is dropped
        // here.
        if (position < 0)
            return;

        // Listeners run before the selection moves, so getSelectedPosition inside a callback still
        // returns the previous row.
        if (listeners != null && !listeners.isEmpty()) {
            for (OnMenuItemSelectedListener listener : listeners) {
                listener.onItemSelected(position, menus.get(position));
            }
        }
        setSelectedPosition(position);
    }

    //菜单项被选中的回调
    public interface OnMenuItemSelectedListener {
        /**
         * 点击回调
         *
         * @param position
         * @param menu
         */
        void onItemSelected(int position, SpareApplyGroupModel menu);
    }

    /**
     * ViewHolder
     */
    class LeftMenuViewHolder extends RecyclerView.ViewHolder  {

        TextView nameText;
        LinearLayout menuItem;

        public LeftMenuViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.left_menu_textview);
            menuItem = itemView.findViewById(R.id.left_menu_item);
            // One click listener is made per holder rather than per bind, and it reads the
            // holder's position only at click time.
            menuItem.setOnClickListener(new LeftMenuClickListener(this, LeftMenuAdapter.this));
        }


    }

}
