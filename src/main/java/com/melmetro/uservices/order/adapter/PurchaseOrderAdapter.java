/*
 * Lists purchase orders in a RecyclerView where each row nests its own vertical RecyclerView
 * driven by a BFMViewAdapter. The row count and each row's content come from the JSON array in
 * datas, rendered through the shared BFMViewModel list. setModels must come before the first bind,
 * because the models are handed to an inner adapter only when that adapter is created. A click on
 * the row's update view, or a finger lift on the inner list, reaches the OnOrderClickListener with
 * that row's JSON and index.
 */
package com.melmetro.uservices.order.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;

import java.util.List;

public class PurchaseOrderAdapter extends RecyclerView.Adapter<PurchaseOrderAdapter.PurchaseOrderViewHolder> {
    com.alibaba.fastjson.JSONArray datas;
    private List<BFMViewModel> models;
    private FragmentActivity activity;
    OnOrderClickListener listener;

    public PurchaseOrderAdapter(FragmentActivity mContext) {
        this.activity = mContext;
    }

    public void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    public void setDatas(com.alibaba.fastjson.JSONArray datas) {
        this.datas = datas;
    }

    @Override
    public PurchaseOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_purchase_order_list, parent, false);
        return new PurchaseOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PurchaseOrderViewHolder holder, int position) {
        // A recycled holder keeps its inner adapter, so one is built only on a holder's first
        // bind. Later binds just swap in the new row's source JSON and refresh it.
        if (holder.bfmList.getAdapter() == null) {
            BFMViewAdapter adapter = new BFMViewAdapter(activity);
            adapter.setModels(models);
            holder.bfmList.setAdapter(adapter);
        }
        ((BFMViewAdapter) holder.bfmList.getAdapter()).setSourceJson(datas.getJSONObject(position).toJSONString());
        holder.bfmList.getAdapter().notifyDataSetChanged();
        // Both listeners are recreated on each bind. This way they carry this holder and the
        // current position, not those of the row the holder showed before it was recycled.
        holder.bfmList.setOnTouchListener(new PurchaseItemTouchListener(this, holder));
        holder.updateView.setOnClickListener(new PurchaseItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class PurchaseOrderViewHolder extends RecyclerView.ViewHolder {
        View updateView;
        RecyclerView bfmList;

        public PurchaseOrderViewHolder(View itemView) {
            super(itemView);
            updateView = itemView.findViewById(R.id.update_rv);
            bfmList = (RecyclerView) itemView.findViewById(R.id.bfm_rv);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            // Auto-measure lets the nested list size itself to its content inside the row.
            manager.setAutoMeasureEnabled(true);
            bfmList.setLayoutManager(manager);
        }
    }

    public interface OnOrderClickListener {
        /**
         * order_no receives the whole row serialized as JSON text, not a single field.
         */
        void onOrderClick(String order_no, int order_index);
    }
}
