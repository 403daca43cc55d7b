/*
 * RecyclerView adapter that shows one item_schedule_manager row per ScheduleItemModel, filling
 * only its name. setScheduleList swaps the list and redraws; each bind attaches a
 * ScheduleClickListener that reports the item's id through the ItemCallback given to
 * setItemClickListener.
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
import com.melmetro.uservices.mvp.partmine.model.ScheduleItemModel;

import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    private Context context;
    private List<ScheduleItemModel> scheduleList;
    /**
     * Package-private so ScheduleClickListener can read it when a row is clicked.
     */
    ItemCallback itemClickListener;

    public ScheduleAdapter(){

    }

    public ScheduleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference; a null list gives zero rows.
     */
    public void setScheduleList(List<ScheduleItemModel> datas) {
        scheduleList= datas;
        notifyDataSetChanged();
    }

    /**
     * Redraws without replacing the list, for in-place changes to the list given to
     * setScheduleList.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_schedule_manager, parent, false);
        return new ScheduleViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
        if (scheduleList==null) {
            return;
        }
        final ScheduleItemModel mineSpareModel = scheduleList.get(position);
        // A null item leaves the name text the recycled holder showed before.
        if (mineSpareModel != null) {
            holder.nameText.setText(mineSpareModel.getName());
        }
        // A new listener per bind so a reused holder reports its current item.
        holder.itemView.setOnClickListener(new ScheduleClickListener(this,mineSpareModel));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return scheduleList == null ? 0 : scheduleList.size();
    }

    public class ScheduleViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        View itemView;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            nameText = (TextView) itemView.findViewById(R.id.item_schedule_manager_name);
        }
    }

}
