/*
 * Adapter for a RecyclerView of technicians, where each row has a check box and a click that
 * toggles it. setData stores the list and redraws every row. onBindViewHolder fills one row from a
 * model, including three tags whose visibility follows the model's flags. Each bind attaches a
 * TecItemClickListener. That listener flips the check box, writes the new state back into this
 * adapter's tecList and then calls clickListener.
 */
package com.melmetro.uservices.workorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.flip.ClickCallback;
import com.melmetro.uservices.mvp.partworkbench.model.OrderDetailAssignTecModel;

import java.util.List;

/**
 * 分配技师列表adapter
 */

public class OrderAssignTecAdapter extends RecyclerView.Adapter<OrderAssignTecAdapter.TecViewHolder> {

    private Context context;
    private int type = 0;
    /**
     * Shared with TecItemClickListener, which writes the checked flag of the tapped item back into
     * this list. The adapter keeps the caller's list reference, so the caller's models change too.
     */
    List<OrderDetailAssignTecModel> tecList;

    public OrderAssignTecAdapter() {

    }

    public OrderAssignTecAdapter(Context mContext, int type) {
        this.context = mContext;
        this.type = type;
    }

    /**
     * Set by setClickListener or setItemClickListener, which both write this one field.
     * TecItemClickListener calls it with no null check, so it must be set before any row can be
     * tapped.
     */
    ClickCallback clickListener;

    public void setClickListener(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public TecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_assign_tec, parent, false);
        return new TecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TecViewHolder holder, int position) {
        // Returning with no data never happens in practice, since getItemCount reports 0 when the
        // list is null and the RecyclerView then binds no rows.
        if (tecList == null) {
            return;
        }

        OrderDetailAssignTecModel tecModel = tecList.get(position);

        if (tecModel == null) {
            return;
        }

        // Each flag counts as set only when it equals 1. Any other value hides the matching tag.
        int is_service_radius = tecModel.getIs_service_radius();
        int is_service_work = tecModel.getIs_service_work();
        int is_service_skill = tecModel.getIs_service_skill();


        holder.nameText.setText(tecModel.getName());
        // For example, distance 3.2 and worktime "30min" display as "实时距离 3.2km (30min)".
        holder.distanceText.setText("实时距离 " + tecModel.getDistance() + "km (" + tecModel.getWorktime() + ")");
        // For example, schedule "今日", 2 finished and 5 total display as "今日【2/5】".
        holder.timeText.setText(tecModel.getSchedule() + "【" + tecModel.getFinsh_order() + "/" + tecModel.getAll_order() + "】");
        // The model stores the selection as an int: 1 is checked and any other value is unchecked.
        holder.checkBox.setChecked(tecModel.getChecked() == 1);


        // Both branches set visibility because holders are recycled. A tag shown for one
        // technician would otherwise stay visible on a later row that lacks the flag.
        if (is_service_skill == 1) {
            holder.tab1Text.setVisibility(View.VISIBLE);
        } else {
            holder.tab1Text.setVisibility(View.GONE);
        }

        if (is_service_radius == 1) {
            holder.tab2Text.setVisibility(View.VISIBLE);
        } else {
            holder.tab2Text.setVisibility(View.GONE);
        }

        if (is_service_work == 1) {
            holder.tab3Text.setVisibility(View.VISIBLE);
        } else {
            holder.tab3Text.setVisibility(View.GONE);
        }

        // A new listener is created on every bind so that it captures this holder and the current
        // position.
        holder.itemView.setOnClickListener(new TecItemClickListener(this, holder, position));

    }

    /**
     * The list is not copied, and notifyDataSetChanged rebinds every visible row. Pass null to
     * clear the list, which gives 0 items.
     */
    public void setData(List<OrderDetailAssignTecModel> dataOrders) {
        this.tecList = dataOrders;
        notifyDataSetChanged();
    }

    // 返回item数量
    @Override
    public int getItemCount() {
        return tecList == null ? 0 : tecList.size();
    }

    public void setItemClickListener(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up the row's views once at creation so that binds do not repeat findViewById.
     */
    public class TecViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        CheckBox checkBox;
        TextView nameText;
        TextView distanceText;
        TextView timeText;
        TextView tab1Text;
        TextView tab2Text;
        TextView tab3Text;

        public TecViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            checkBox = (CheckBox) itemView.findViewById(R.id.item_assign_tec_cb);
            nameText = (TextView) itemView.findViewById(R.id.item_assign_tec_name);
            distanceText = (TextView) itemView.findViewById(R.id.item_assign_tec_distance);
            timeText = (TextView) itemView.findViewById(R.id.item_assign_tec_time);
            tab1Text = (TextView) itemView.findViewById(R.id.item_assign_tab_1_tx);
            tab2Text = (TextView) itemView.findViewById(R.id.item_assign_tab_2_tx);
            tab3Text = (TextView) itemView.findViewById(R.id.item_assign_tab_3_tx);
        }
    }


}
