/*
 * Shows the progress steps of a work item as rows with the action name, an optional approval
 * status, the operator and the time, and reports row taps through ItemClickListener. The status is
 * shown in full-width brackets and colored by its value, and an empty status hides that view. Call
 * setModels before the list is shown, because binding reads models by position.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.model.DBWorkProgressEntity;

import java.util.List;

public class WorkProgressAdapter extends RecyclerView.Adapter<WorkProgressAdapter.WorkProgressHolder> {

    private Context context;
    private List<DBWorkProgressEntity> models;
    ItemClickListener itemClickListener;

    public WorkProgressAdapter(Context mContext) {
        this.context = mContext;
    }

    public void setModels(List<DBWorkProgressEntity> models) {
        this.models = models;
    }

    public void setItemClickListener(ItemClickListener messageInterface) {
        this.itemClickListener = messageInterface;
    }

    @Override
    public @NonNull WorkProgressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_work_progress_dynamic, parent, false);
        // 创建一个Holder
        return new WorkProgressHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkProgressHolder holder, int position) {
        final DBWorkProgressEntity model=models.get(position);
        // String.valueOf turns a null action name into the text "null" instead of failing.
        holder.nameView.setText(String.valueOf(model.getAction_name()));

        if (!TextUtils.isEmpty(model.getApproval_status_desc())) {
            holder.descView.setText("（"+model.getApproval_status_desc()+"）");
            holder.descView.setVisibility(View.VISIBLE);
            // Pending approval or pending review shows orange, a rejected approval shows red, and
            // any other non-empty status shows green.
            switch (model.getApproval_status_desc()) {
                case "待审批":
                case "待审核":
                    holder.descView.setTextColor(Color.parseColor("#FFFF6F11"));
                    break;
                case "审批驳回":
                    holder.descView.setTextColor(Color.parseColor("#FFF01111"));
                    break;
                default:
                    holder.descView.setTextColor(Color.parseColor("#FF01B485"));
                    break;
            }
        }else{
            // Hiding is needed because holders are reused, and a recycled row may still show an
            // earlier step's status.
            holder.descView.setVisibility(View.GONE);
        }

        // A null alias or time appears as "null" after its label, because string concatenation
        // converts it.
        holder.optNameView.setText("操作人："+model.getCreate_identity_alias());
        holder.timeView.setText("操作时间："+model.getCreate_time());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets clicks;
                // the position is the one captured when the row was bound.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(model, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class WorkProgressHolder extends RecyclerView.ViewHolder {
        TextView timeView, nameView, optNameView, descView, rightView;

        public WorkProgressHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.item_time_tx);
            nameView = (TextView) view.findViewById(R.id.item_name_tx);
            optNameView = (TextView) view.findViewById(R.id.item_opt_name_tx);
            descView = (TextView) view.findViewById(R.id.item_name_desc_tx);
            rightView = (TextView) view.findViewById(R.id.item_right_tx);
        }
    }

    public interface ItemClickListener {
        void onItemClick(DBWorkProgressEntity model, int pos);
    }
}
