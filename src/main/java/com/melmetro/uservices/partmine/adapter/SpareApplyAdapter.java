/*
 * RecyclerView adapter for spare-apply records, one item_spare_apply_list row each. Every bind
 * first sets the cancel button and cause area from type, then shows the apply number, the first
 * two spare lines with their counts, a third text view when there are more than two spares, the
 * spare total and the audit suggestion. Row clicks report apply id and number through
 * ApplyClickListener and the cancel button reports the apply id through ApplyIdClickListener, both
 * via the ItemCallback from setItemClickListener.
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
import com.melmetro.uservices.mvp.partmine.model.BaseSpareApplyListModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyListModel;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

public class SpareApplyAdapter extends RecyclerView.Adapter<SpareApplyAdapter.SpareApplyViewHolder> {

    private Context context;
    private List<SpareApplyListModel> applyList;
    /**
     * Package-private so ApplyClickListener and ApplyIdClickListener can reach it on click.
     */
    ItemCallback itemClickListener;
    /**
     * 1 shows the cancel button and 4 shows the cause area; any other value hides both.
     */
    private int type;

    public SpareApplyAdapter(){

    }

    public SpareApplyAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemCallback listener) {
        itemClickListener = listener;
    }

    /**
     * Does not redraw; the new type shows only after setApplyList or refresh.
     */
    public void setType(int i) {
        type = i;
    }

    /**
     * dataOrders must be non-null because its size is logged before the redraw.
     */
    public void setApplyList(List<SpareApplyListModel> dataOrders) {
        applyList = dataOrders;
        LogUtil.verbose("setOrdersData.size():" + applyList.size());
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public SpareApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(context).inflate(R.layout.item_spare_apply_list, parent, false);
       return new SpareApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpareApplyViewHolder holder, int position) {
        // Set before the null-list check so the cancel and cause visibility follow type on every
        // bind.
        if (type==1){
            holder.cancelButton.setVisibility(View.VISIBLE);
        }else {
            holder.cancelButton.setVisibility(View.GONE);
        }
        if (type==4){
            holder.causeLayout.setVisibility(View.VISIBLE);
        }else {
            holder.causeLayout.setVisibility(View.GONE);
        }
        // getItemCount returns 0 for a null list, so this guard only matters if a bind happens
        // while the list is null.
        if (applyList==null){
            return;
        }
        SpareApplyListModel spareApplyListModel = applyList.get(position);
        if (spareApplyListModel != null) {
            final String apply_id = spareApplyListModel.getApply_id();
            String apply_num = spareApplyListModel.getApply_num();
            String spare_sum = spareApplyListModel.getSpare_sum();
            String audit_suggest = spareApplyListModel.getAudit_suggest();
            List<BaseSpareApplyListModel> spare = spareApplyListModel.getSpare();

            holder.numberText.setText(apply_num);

            // The first line is filled only when at least one spare exists, e.g. spare_num 3 shows
            // as x3.
            if (spare!=null&&spare.size()>0){
                BaseSpareApplyListModel baseSpareApplyListModel = spare.get(0);
                if (baseSpareApplyListModel != null) {
                    holder.oneText.setText(baseSpareApplyListModel.getName());
                    holder.oneCountText.setText("x" + baseSpareApplyListModel.getSpare_num());
                }
            }

            // The second line's layout is shown with two or more spares and hidden otherwise, so a
            // recycled row does not keep it.
            if (spare!=null&&spare.size()>1){
                BaseSpareApplyListModel baseSpareApplyListModel = spare.get(1);
                holder.twoLayout.setVisibility(View.VISIBLE);
                if (baseSpareApplyListModel != null) {
                    holder.twoText.setText(baseSpareApplyListModel.getName());
                    holder.twoCountText.setText("x" + baseSpareApplyListModel.getSpare_num());
                }
            }else {
                holder.twoLayout.setVisibility(View.GONE);
            }

            // Example: 5 spares fill the first two lines and show this view; 1 spare hides both
            // the second layout and this view.
            if (spare!=null&&spare.size()>2){
                holder.threeText.setVisibility(View.VISIBLE);
            }else {
                holder.threeText.setVisibility(View.GONE);
            }

            // The total comes as a String from the model and is shown unchanged.
            holder.countText.setText(spare_sum);
            holder.causeText.setText(audit_suggest);
            // Listeners are rebuilt each bind with this row's id and number; the cancel listener
            // is attached even when the button is hidden.
            holder.cancelButton.setOnClickListener(new ApplyIdClickListener(this,apply_id));
            holder.itemView.setOnClickListener(new ApplyClickListener(this,apply_id,apply_num));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return applyList == null ? 0 : applyList.size();
    }

    public class SpareApplyViewHolder extends RecyclerView.ViewHolder {

        TextView numberText;
        TextView oneText;
        TextView oneCountText;
        View twoLayout;
        TextView twoText;
        TextView twoCountText;
        TextView threeText;
        TextView countText;
        TextView cancelButton;
        View causeLayout;
        TextView causeText;
        View itemView;

        public SpareApplyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            numberText = (TextView) itemView.findViewById(R.id.item_spare_apply_number);
            oneText = (TextView) itemView.findViewById(R.id.item_spare_apply_one);
            oneCountText = (TextView) itemView.findViewById(R.id.item_spare_apply_one_count);
            twoLayout = itemView.findViewById(R.id.item_spare_apply_two_layout);
            twoText = (TextView) itemView.findViewById(R.id.item_spare_apply_two);
            twoCountText = (TextView) itemView.findViewById(R.id.item_spare_apply_two_count);
            threeText = (TextView) itemView.findViewById(R.id.item_spare_apply_three);
            countText = (TextView) itemView.findViewById(R.id.item_spare_apply_count);
            cancelButton = (TextView) itemView.findViewById(R.id.item_spare_apply_cancle);
            causeLayout = itemView.findViewById(R.id.item_spare_apply_cause_layout);
            causeText = (TextView) itemView.findViewById(R.id.item_spare_apply_cause);

        }
    }

}
