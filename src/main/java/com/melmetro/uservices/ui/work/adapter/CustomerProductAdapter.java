/*
 * Lists customer products from a JSON array in a RecyclerView and lets the user pick them in one
 * of two modes. In single-select mode a row tap hands that product to the listener at once. In
 * multi-select mode each tap toggles the row in the checked map and redraws the list, and
 * getCheckedProducts later turns those entries back into product objects. Call setProducts before
 * the list is shown, since binding reads products by position.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class CustomerProductAdapter extends RecyclerView.Adapter<CustomerProductAdapter.ProductHolder> {

    private Context context;
    private JSONArray products;
    private int mode;
    OnProductSelectListener listener; // 仅mode=1时有效
    /**
     * Entries map "check_<position>" to the position as an Integer. For example, tapping row 3
     * twice first adds "check_3"→3 and then removes it. Only indexes are stored, so they refer to
     * whatever array products holds when they are read.
     */
    JSONObject checked = new JSONObject();

    public CustomerProductAdapter(Context mContext) {
        this.context = mContext;
    }

    public void setMode(int mode) { // 0：多选  1：单选
        this.mode = mode;
    }

    public void setListener(OnProductSelectListener listener) {
        this.listener = listener;
    }

    public void setProducts(JSONArray jsonArray) {
        this.products = jsonArray;
    }

    @Override
    public @NonNull ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_customer_product_list, parent, false);
        return new ProductHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        JSONObject object = products.getJSONObject(position);
        holder.titleView.setText(object.getString("prod_name"));
        holder.brandView.setText("品牌：" + object.getString("brand_name"));
        holder.modelView.setText("型号：" + object.getString("model"));

        if (mode == 1) { // 单选
            holder.imageView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new ProductClickListener(this, position, object));
        } else { // 多选
            // The key carries the position, so the same row always toggles the same entry, and
            // after each redraw the icon shows whether that row is checked.
            final String keyJson = "check_" + position;
            if (checked.containsKey(keyJson)) {
                holder.imageView.setImageResource(R.mipmap.assign_tec_sel);
            } else {
                holder.imageView.setImageResource(R.mipmap.assign_tec_unsel);
            }
            holder.itemView.setOnClickListener(new CheckClickListener(this, keyJson, position));
        }
    }

    /**
     * Returns null, not an empty array, when nothing is checked. For each stored index it takes
     * that product, sets num and scope to 1 on it and adds it, so the result follows the checked
     * map's iteration order, not row order.
     */
    public JSONArray getCheckedProducts() {
        if (checked.size() == 0) return null;
        JSONArray array = new JSONArray();
        Map<String, Object> map = checked.getInnerMap();
        for (String key : map.keySet()) {
            if (map.get(key) != null) {
                int index = (int) map.get(key);
                JSONObject object = products.getJSONObject(index);
                object.put("num", 1);
                object.put("scope", 1);
                array.add(object);
            }
        }
        return array;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ProductHolder extends RecyclerView.ViewHolder {
        private TextView titleView, brandView, modelView;
        private ImageView imageView;

        public ProductHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_product_title);
            brandView = (TextView) view.findViewById(R.id.item_product_brand);
            modelView = (TextView) view.findViewById(R.id.item_product_model);
            imageView = (ImageView) view.findViewById(R.id.item_product_imgv);
        }
    }

    public interface OnProductSelectListener { // 单选产品
        void onSelect(int pos, String product);
    }
}
