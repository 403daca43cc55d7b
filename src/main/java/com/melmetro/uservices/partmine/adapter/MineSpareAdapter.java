/*
 * Lists MineSpareModel parts in item_mine_spare rows. setItems stores the list and redraws it, and
 * setDisplayFlag picks the caption of the quantity field for the next binds. isMineSpare is fixed
 * at construction. Each holder's constructor reads it to decide whether the quantity and price
 * views are shown or replaced by the date views. Rows show name, brand, model, quantity with any
 * occupied count, class, warranty and market value, plus an image view that is visible only for
 * type 0.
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
import com.melmetro.uservices.mvp.partmine.model.MineSpareModel;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

/**
 * des：我的配件适配器
 */
public class MineSpareAdapter extends RecyclerView.Adapter<MineSpareAdapter.MineSpareViewHolder> {

    /**
     * Inflation in onCreateViewHolder goes through this context, which the no-argument constructor
     * leaves null.
     */
    private Context context;
    private List<MineSpareModel> items;
    /**
     * 数量标签：1 库存数量，2 返还数量
     */
    private int displayFlag;
    private ItemCallback itemClickListener;
    /**
     * The inner holder reads this once, when it is created, not at bind time. It is false unless
     * the two-argument constructor set it true.
     */
    private boolean isMineSpare;


    public MineSpareAdapter() {
    }

    public MineSpareAdapter(Context context, boolean isMineSpare) {
        this.context = context;
        this.isMineSpare = isMineSpare;
    }

    /**
     * 1 库存数量 2 返还数量
     *
     * @param flag
     */
    public void setDisplayFlag(int flag) {
        this.displayFlag = flag;
    }


    /**
     * 配件
     *
     * @param datas
     */
    public void setItems(List<MineSpareModel> datas) {
        this.items = datas;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemCallback itemOnClick) {

        this.itemClickListener = itemOnClick;
    }

    @Override
    public MineSpareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_mine_spare, parent, false);
        MineSpareViewHolder viewHolder = new MineSpareViewHolder(inflate);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MineSpareViewHolder holder, int position) {
        if (items != null) {

            MineSpareModel mineSpareModel = items.get(position);
            if (mineSpareModel != null) {
                // Any other flag, including the default 0, writes no caption, so the layout's text
                // or the text from a recycled row's last bind stays.
                if (displayFlag == 1) {
                    holder.numLabelView.setText("库存数量：");
                }
                if (displayFlag == 2) {
                    holder.numLabelView.setText("返还数量：");
                }

                // Both branches write visibility, so a recycled row that was showing the image is
                // reset for non-zero types.
                if (mineSpareModel.getType() == 0) {
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                }
                holder.nameView.setText(mineSpareModel.getName());
                holder.brandView.setText(mineSpareModel.getBrand_name());

                holder.modelView.setText(mineSpareModel.getModel_name());
                // A non-zero occupied count is appended after a tab. For example, stock 5 with 2
                // occupied reads 5, a tab, the occupied caption, then 2.
                if (mineSpareModel.getFreeze_num() != 0) {
                    holder.numView.setText(mineSpareModel.getStock_num() + "\t占用数量：" + mineSpareModel.getFreeze_num());
                } else {
                    holder.numView.setText(mineSpareModel.getStock_num());
                }

                holder.typeView.setText(mineSpareModel.getClass_name());
                holder.periodView.setText(mineSpareModel.getWarranty_time());
                // The market value is placed between the yuan sign and unit text without number
                // formatting, so it prints in the model's own string form.
                holder.priceView.setText("￥" + mineSpareModel.getMarket_value() + "元");

            }

        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * 配件条目的holder
     */
    public class MineSpareViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView brandView;
        TextView modelView;
        TextView numLabelView;
        TextView numView;
        TextView dateView;
        TextView dateLabelView;
        TextView typeView;
        TextView periodView;
        TextView priceView;
        TextView priceLabelView;

        View imageView;
        View itemView;

        public MineSpareViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            LogUtil.debug("ViewHolder       isMineSpare:" + isMineSpare);
            imageView = itemView.findViewById(R.id.recy_img);
            nameView = itemView.findViewById(R.id.item_mine_spare_name);
            brandView = itemView.findViewById(R.id.item_mine_spare_brand);
            modelView = itemView.findViewById(R.id.item_mine_spare_model);
            numLabelView = itemView.findViewById(R.id.item_mine_spare_num_tv);
            numView = itemView.findViewById(R.id.item_mine_spare_num);
            dateLabelView = itemView.findViewById(R.id.item_mine_spare_date_tv);
            dateView = itemView.findViewById(R.id.item_mine_spare_date);
            typeView = itemView.findViewById(R.id.item_mine_spare_type);
            periodView = itemView.findViewById(R.id.item_mine_spare_period);
            priceLabelView = itemView.findViewById(R.id.item_mine_spare_price_tv);
            priceView = itemView.findViewById(R.id.item_mine_spare_price);
            // Only the not-mine case changes visibility here. For mine spares, the layout's own
            // visibility of the date and price views applies.
            if (!isMineSpare) {
                numLabelView.setVisibility(View.GONE);
                numView.setVisibility(View.GONE);
                priceLabelView.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
                dateLabelView.setVisibility(View.VISIBLE);
                dateView.setVisibility(View.VISIBLE);
            }


        }


    }

}
