/*
 * RecyclerView adapter that shows BaseSpareApplyDetailModel spares in item_mine_spare rows, the
 * same layout MineSpareUseAdapter uses. mode picks the quantity label on each bind, and
 * isMineSpare, fixed at construction, decides in each new view holder whether the quantity and
 * price views or the date views stay visible. Rows get no click listener here.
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
import com.melmetro.uservices.mvp.partmine.model.BaseSpareApplyDetailModel;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

public class SpareApplyDetailAdapter extends RecyclerView.Adapter<SpareApplyDetailAdapter.MineSpareViewHolder> {

    private Context context;
    private List<BaseSpareApplyDetailModel> spareList;
    private ItemCallback itemClickListener;
    /**
     * Read by the inner view holder when it is created; false hides quantity and price and shows
     * the date views.
     */
    private boolean isMineSpare = false;
    /**
     * 2 labels the quantity as returned, 1 as applied, any other value as stock; read on each
     * bind.
     */
    private int mode = 0;

    /**
     * Does not redraw; the new label shows only after setSpareList or refresh.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public SpareApplyDetailAdapter(){

    }

    public SpareApplyDetailAdapter(Context context, boolean isMineSpare) {
        this.context = context;
        this.isMineSpare = isMineSpare;
    }

    /**
     * Keeps the caller's list reference; a null list gives zero rows.
     */
    public void setSpareList(List<BaseSpareApplyDetailModel> datas) {
        spareList= datas;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MineSpareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_mine_spare, parent, false);
        return new MineSpareViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MineSpareViewHolder holder, int position) {
        if (spareList==null) {
            return;
        }
        final BaseSpareApplyDetailModel mineSpareModel = spareList.get(position);
        if (mineSpareModel != null) {
            // The label is set on every bind so a recycled holder takes the current mode.
            if (mode==2){
                holder.numLabelText.setText("返还数量：");
            }else if (mode==1){
                holder.numLabelText.setText("申请数量：");
            }else {
                holder.numLabelText.setText("库存数量：");
            }
            holder.nameText.setText(mineSpareModel.getName());
            holder.brandText.setText(mineSpareModel.getBrand_name());
            holder.modelText.setText(mineSpareModel.getModel_name());
            holder.numText.setText(mineSpareModel.getProd_num());
            holder.typeText.setText(mineSpareModel.getClass_name());
            holder.periodText.setText(mineSpareModel.getWarranty_time());
            // The market value is wrapped in ￥ and 元, so a value that prints as 20 shows as ￥20元.
            holder.priceText.setText("￥" + mineSpareModel.getMarket_value() + "元");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return spareList == null ? 0 : spareList.size();
    }

    public class MineSpareViewHolder extends RecyclerView.ViewHolder {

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

        public MineSpareViewHolder(View itemView) {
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

            // When isMineSpare is false the bind still fills the quantity and price texts, but
            // they stay hidden.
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
