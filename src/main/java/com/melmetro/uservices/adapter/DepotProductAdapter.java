/*
 * Binds each JSON object in a product array to a row showing name, number, brand, model, storage
 * room and quantity. The mode, the row's materiel_id and the showDelete and showRed flags decide
 * which of these views are visible and how the quantity is coloured. Row taps and delete taps go
 * through ProductClickListener and RemoveItemListener, which read the package-private data and
 * itemClickListener fields directly.
 */
package com.melmetro.uservices.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Lists products picked for a depot form from a JSONArray; the mode and flags only change which
 * fields each row shows.
 */
public class DepotProductAdapter extends RecyclerView.Adapter<DepotProductAdapter.ProductViewHolder> {
    /**
     * Package-private so RemoveItemListener can remove rows from it; while it is null the list has
     * no rows.
     */
    JSONArray data;
    private Context context;
    private boolean showDelete = true;
    ProductItemClickListener itemClickListener;
    private int mode = 0;//0时物料显示左侧图标，1时显示数量

    public void setShowDelete(boolean del){
        this.showDelete = del;
    }

    /**
     * Turns on the stock check that colours a quantity red when it exceeds the available
     * inventory.
     */
    private boolean showRed;

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }

    /**
     * Overload of setData that registers the row-click listener rather than the data.
     */
    public void setData(ProductItemClickListener anInterface) {
        this.itemClickListener = anInterface;
    }

    public void setMode(int isMatelInGood) {
        this.mode = isMatelInGood;
    }

    public interface ProductItemClickListener{
        void onItemClick(String data,int position);
    }

    public DepotProductAdapter(Context mContext){
        this.context = mContext;
    }

    public void setData(JSONArray jsonArray) {
        this.data = jsonArray;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_depot_add_product_list, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductViewHolder holder, int position) {
        JSONObject object = data.getJSONObject(position);
        final String storage_room = object.getString("storage_room");
        // The icon shows only when materiel_id is non-zero and mode is 0; a missing materiel_id
        // reads as 0 through getIntValue.
        if (object.getIntValue("materiel_id")==0 || mode!=0){
            holder.leftImgv.setVisibility(View.GONE);
        }else {
            holder.leftImgv.setVisibility(View.VISIBLE);
        }
        holder.nameTx.setText(object.getString("product_name"));
        // Quantity, model and room are hidden only for a non-zero materiel_id outside mode 1. For
        // example, materiel_id 5 in mode 0 shows the icon and hides them; in mode 1 it hides the
        // icon and shows them.
        if (object.getIntValue("materiel_id")!=0&&mode!=1){
            holder.quantityTx.setVisibility(View.GONE);
            holder.modelTx.setVisibility(View.GONE);
            holder.roomNameTx.setVisibility(View.GONE);
        }else {
            holder.quantityTx.setVisibility(View.VISIBLE);
            holder.modelTx.setVisibility(View.VISIBLE);
            holder.roomNameTx.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(object.getString("num"))){
                holder.quantityTx.setText("数量：请选择");
                holder.quantityTx.setTextColor(Color.parseColor("#FF0000"));
            }else {
                // The colour is reset first because row views are reused, so a row once marked red
                // would otherwise stay red.
                holder.quantityTx.setTextColor(Color.parseColor("#FF9EA5B1"));
                if (object.containsKey("available_inventory")&&showRed){//判断库存是否足够
                    double available_inventory = object.getDoubleValue("available_inventory");
                    double num = object.getDoubleValue("num");
                    // For example, num 5 with available_inventory 3 and a storage room set turns
                    // red; with no storage room the quantity keeps the grey colour.
                    if (num>available_inventory&&!TextUtils.isEmpty(storage_room)){
                        holder.quantityTx.setTextColor(Color.parseColor("#FF0000"));
                    }
                }
                holder.quantityTx.setText("数量："+object.getString("num"));
            }
        }
        // Empty or missing fields get a placeholder label, so text from a reused view is always
        // overwritten.
        if (!TextUtils.isEmpty(object.getString("product_nu"))){
            holder.codeTx.setText("编号："+object.getString("product_nu"));
        }else {
            holder.codeTx.setText("编号：无");
        }
        if (!TextUtils.isEmpty(object.getString("product_brand"))){
            holder.brandTx.setText("品牌："+object.getString("product_brand"));
        }else {
            holder.brandTx.setText("品牌：无");
        }

        if (!TextUtils.isEmpty(object.getString("product_model"))){
            holder.modelTx.setText("型号："+object.getString("product_model"));
        }else {
            holder.modelTx.setText("型号：无");
        }
        if (!TextUtils.isEmpty(storage_room)){
            holder.roomNameTx.setText("库房："+storage_room);
        }else {
            holder.roomNameTx.setText("库房："+"无");
        }

        if (showDelete){
            holder.deleteTx.setVisibility(View.VISIBLE);
        }else {
            holder.deleteTx.setVisibility(View.GONE);
        }
        // Both listeners capture this bind's position; a removal calls notifyDataSetChanged, which
        // rebinds every row so the captured positions match the array again.
        holder.deleteTx.setOnClickListener(new RemoveItemListener(this,position));
        holder.itemView.setOnClickListener(new ProductClickListener(this,object,position));
    }

    @Override
    public int getItemCount() {
        if (data==null){
            return 0;
        }
        return data.size();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView roomNameTx;
        private TextView codeTx;
        private ImageView leftImgv;
        private TextView nameTx;
        private TextView deleteTx;
        private TextView quantityTx;
        private TextView modelTx;
        private TextView brandTx;

        /**
         * Looks up every child view once per holder, so binding only sets text, colour and
         * visibility.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            roomNameTx = itemView.findViewById(R.id.item_room_name_tx);
            codeTx = itemView.findViewById(R.id.item_nu_tx);
            leftImgv = itemView.findViewById(R.id.item_left_imgv);
            nameTx = itemView.findViewById(R.id.item_name_tx);
            deleteTx = itemView.findViewById(R.id.item_del_tx);
            quantityTx = itemView.findViewById(R.id.item_num_tx);
            modelTx = itemView.findViewById(R.id.item_model_tx);
            brandTx = itemView.findViewById(R.id.item_brand_tx);
        }
    }

}
