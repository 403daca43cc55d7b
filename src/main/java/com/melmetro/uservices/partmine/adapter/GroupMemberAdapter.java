/*
 * Shows group members in a RecyclerView, one item_group row per member with its name and mobile
 * number. setMembers replaces the list and redraws every row, and refresh redraws the same list
 * after outside changes. Each bound row gets a new GroupMemberCallListener built from this adapter
 * and that row's member. The callback passed to setItemClickListener is kept in a package-visible
 * field.
 */
package com.melmetro.uservices.partmine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.syncimage.callback.ItemCallback;
import com.melmetro.uservices.mvp.partmine.model.GroupMemberModel;

import java.util.List;

/**
 * des：人员管理适配器
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.GroupMemberViewHolder> {

    private Context context;
    private List<GroupMemberModel> members;
    ItemCallback itemClickListener;

    public GroupMemberAdapter() {
    }

    public GroupMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * 外部设置数据源
     *
     * @param datas
     */
    public void setMembers(List<GroupMemberModel> datas) {
        // The caller's list is kept by reference, not copied, so edits made to it later appear
        // after refresh.
        this.members = datas;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemCallback itemOnClick) {

        this.itemClickListener = itemOnClick;
    }

    @Override
    public GroupMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, or the parent's context when none
        // was given.
        View inflate = LayoutInflater.from(context != null ? context : parent.getContext()).inflate(R.layout.item_group, parent, false);
        GroupMemberViewHolder viewHolder = new GroupMemberViewHolder(inflate);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GroupMemberViewHolder holder, int position) {
        if (members == null)
            return;
        GroupMemberModel member = members.get(position);
        if (member != null) {
            holder.nameText.setText(member.getName());
            holder.telText.setText(member.getMobile());
        }
        // The listener is attached even when the member at this position is null, and it then
        // receives null. The name and mobile views keep whatever this recycled row showed last.
        holder.itemView.setOnClickListener(new GroupMemberCallListener(this, member));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound until setMembers supplies data.
        return members == null ? 0 : members.size();
    }


    /**
     * 成员条目的holder
     */
    public class GroupMemberViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView nameText;
        TextView groupText;
        TextView telText;


        public GroupMemberViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            nameText = itemView.findViewById(R.id.item_group_name);
            groupText = itemView.findViewById(R.id.item_group);
            telText = itemView.findViewById(R.id.item_group_tel);
        }
    }
}
