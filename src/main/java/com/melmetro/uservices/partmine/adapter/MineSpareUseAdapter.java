/*
 * RecyclerView adapter that shows one item_mine_spare row per MineSpareUseModel. setUseList swaps
 * the list and redraws. Each bind fills the name, brand, model, use time, class and warranty texts
 * and attaches a MineSpareUseClickListener, which reports the row through the ItemCallback given
 * to setItemClickListener. isMineSpare is fixed at construction and is read while each view holder
 * is built, so it decides which views stay visible for that holder's whole life.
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
import com.melmetro.uservices.mvp.partmine.model.MineSpareUseModel;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

/**
 * Lists used spares with use time; it shares the item_mine_spare layout with SpareApplyDetailAdapter.
 */
public class MineSpareUseAdapter extends RecyclerView.Adapter<MineSpareUseAdapter.MineSpareUseViewHolder> {

    private Context context;
    private List<MineSpareUseModel> useList;
    /**
     * Package-private so MineSpareUseClickListener can read it when a row is clicked; set through
     * setItemClickListener.
     */
    ItemCallback itemClickListener;
    /**
     * Read by the inner view holder when it is created, not at bind time; false hides the quantity
     * and price views and shows the date views.
     */
    private boolean isMineSpare = false;

    public MineSpareUseAdapter(){

    }

    public MineSpareUseAdapter(Context context, boolean isMineSpare) {
        this.context = context;
        this.isMineSpare = isMineSpare;
    }

    /**
     * Keeps the caller's list reference, so later in-place changes show after refresh(); a null
     * list gives zero rows.
     */
    public void setUseList(List<MineSpareUseModel> datas) {
        useList= datas;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row without replacing the list, for when the caller changed the list it passed
     * to setUseList.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MineSpareUseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_mine_spare, parent, false);
        return new MineSpareUseViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MineSpareUseViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so this guard only matters if a bind happens
        // while the list is null.
        if (useList==null) {
            return;
        }
        final MineSpareUseModel mineSpareModel = useList.get(position);
        // A null entry leaves the texts the recycled holder showed for an earlier row.
        if (mineSpareModel != null) {
            holder.nameText.setText(mineSpareModel.getName());
            holder.brandText.setText(mineSpareModel.getBrand_name());
            holder.modelText.setText(mineSpareModel.getModel_name());
            // The use time goes in the date view, which the holder makes visible when isMineSpare
            // is false.
            holder.dateText.setText(mineSpareModel.getUse_time());
            holder.typeText.setText(mineSpareModel.getClass_name());
            holder.periodText.setText(mineSpareModel.getWarranty_time());
        }
        // A new listener is made on every bind so a recycled holder reports the model of its
        // current row, not an earlier one.
        holder.itemView.setOnClickListener(new MineSpareUseClickListener(this,mineSpareModel));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return useList == null ? 0 : useList.size();
    }

    /**
     * Holds the same item_mine_spare views as SpareApplyDetailAdapter, even the quantity and price views
     * that this adapter never fills.
     */
    public class MineSpareUseViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView brandText;
        TextView modelText;
        TextView numLabelText;
        TextView numText;
        TextView dateLabelText;
        TextView dateText;
        TextView typeText;
        TextView periodText;
        TextView priceLabelText;
        TextView priceText;
        View itemView;

        public MineSpareUseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            LogUtil.verbose("ViewHolder       isMineSpare:"+isMineSpare);

            nameText = (TextView) itemView.findViewById(R.id.item_mine_spare_name);
            brandText = (TextView) itemView.findViewById(R.id.item_mine_spare_brand);
            modelText = (TextView) itemView.findViewById(R.id.item_mine_spare_model);
            numLabelText = (TextView) itemView.findViewById(R.id.item_mine_spare_num_tv);
            numText = (TextView) itemView.findViewById(R.id.item_mine_spare_num);
            dateLabelText = (TextView) itemView.findViewById(R.id.item_mine_spare_date_tv);
            dateText = (TextView) itemView.findViewById(R.id.item_mine_spare_date);
            typeText = (TextView) itemView.findViewById(R.id.item_mine_spare_type);
            periodText = (TextView) itemView.findViewById(R.id.item_mine_spare_period);
            priceLabelText = (TextView) itemView.findViewById(R.id.item_mine_spare_price_tv);
            priceText = (TextView) itemView.findViewById(R.id.item_mine_spare_price);

            // isMineSpare is the outer adapter's field, read once per holder; with true the
            // layout's own visibility is kept as inflated.
            if (!isMineSpare) {
                numLabelText.setVisibility(View.GONE);
                numText.setVisibility(View.GONE);
                priceLabelText.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                dateLabelText.setVisibility(View.VISIBLE);
                dateText.setVisibility(View.VISIBLE);
            }
        }
    }

}
