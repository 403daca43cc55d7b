/*
 * Binds each JSON object in a JSONArray to an inflated shipper row, filling labelled text fields.
 * Each bind attaches a ShipperClickListener that holds the row object and its position, so the
 * listener set through the other setData overload gets the row as a JSON string. Rows come from
 * setData(JSONArray), and until then getItemCount reports zero and nothing is bound.
 */
package com.melmetro.uservices.adapter;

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

/**
 * Shows shipper rows from a JSONArray, each with ID card, phone, name and plate number.
 */
public class ShipperListAdapter extends RecyclerView.Adapter<ShipperListAdapter.ShipperViewHolder> {
    private JSONArray data;
    private Context context;
    /**
     * Package-private so ShipperClickListener can read it at tap time; while it is null, taps do
     * nothing.
     */
    ShipperItemClickListener itemClickListener;

    /**
     * This overload of setData sets the listener, not the rows.
     */
    public void setData(ShipperItemClickListener anInterface) {
        this.itemClickListener = anInterface;
    }

    public interface ShipperItemClickListener{
        void onItemClick(String data,int position);
    }

    public ShipperListAdapter(Context mContext){
        this.context = mContext;
    }

    /**
     * Stores the array without notifying, so the caller must refresh the adapter before a list
     * already on screen shows the new rows.
     */
    public void setData(JSONArray jsonArray) {
        this.data = jsonArray;
    }

    @NonNull
    @Override
    public ShipperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shipper_list, parent, false);
        return new ShipperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShipperViewHolder holder, int position) {
        JSONObject object = data.getJSONObject(position);
        holder.idCardTx .setText("身份证："+object.getString("id_card"));
        holder.phoneTx.setText("手机："+object.getString("mobile"));
        // Concatenating with an empty string makes setText take the result as text.
        holder.nameTx.setText(""+object.getString("name"));
        holder.plateNumberTx .setText("车牌号："+object.getString("plate_number"));
        // A new listener is made on every bind, so a recycled holder always carries the current
        // object and position.
        holder.itemView.setOnClickListener(new ShipperClickListener(this,object,position));
    }

    @Override
    public int getItemCount() {
        // data is null until setData(JSONArray) runs, and returning 0 keeps onBindViewHolder from
        // reading it.
        if (data==null){
            return 0;
        }
        return data.size();
    }

    public class ShipperViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTx;
        private TextView phoneTx;
        /**
         * productImgv is looked up in the constructor but never set during binding.
         */
        private ImageView productImgv;
        private TextView idCardTx;
        private TextView plateNumberTx;

        public ShipperViewHolder(View itemView) {
            super(itemView);
            // The ID card text goes in the view with id item_code_tx, and the plate number goes in
            // item_number_tx.
            idCardTx = itemView.findViewById(R.id.item_code_tx);
            plateNumberTx = itemView.findViewById(R.id.item_number_tx);
            nameTx = itemView.findViewById(R.id.item_name_tx);
            phoneTx = itemView.findViewById(R.id.item_phone_tx);
            productImgv = itemView.findViewById(R.id.item_product_imgv);
        }
    }

}
