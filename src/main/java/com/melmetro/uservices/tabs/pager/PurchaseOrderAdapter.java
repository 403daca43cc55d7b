/*
 * Binds a fastjson JSONArray of purchase orders to rows, each hosting a vertical nested
 * RecyclerView. A BFMViewAdapter is created once per holder from the models list and given the
 * current order's JSON on each bind. A finger lift on the nested list is forwarded as a click on
 * updateView, whose ItemClickListener reports the order to the PurchaseItemListener. Because
 * models is read only when a holder's nested adapter is first created, setModels must be called
 * before rows are bound.
 */
package com.melmetro.uservices.tabs.pager;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;

import java.util.List;

public class PurchaseOrderAdapter extends RecyclerView.Adapter<PurchaseOrderAdapter.PurchaseOrderHolder> {

    private FragmentActivity activity;
    private List<BFMViewModel> models;

    /**
     * Package-private so ItemClickListener can read the order at its position when a click
     * arrives.
     */
    com.alibaba.fastjson.JSONArray orders;

    /**
     * Read at click time, so setting it after rows are bound still takes effect.
     */
    PurchaseItemListener listener;

    public void setListener(PurchaseItemListener listener) {
        this.listener = listener;
    }

    public interface PurchaseItemListener{

        void onItemChildClick(String orderId,int position);

    }

    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    public void setOrders(com.alibaba.fastjson.JSONArray orders) {
        this.orders = orders;
    }

    public PurchaseOrderAdapter(FragmentActivity mContext){
        this.activity = mContext;
    }

    @Override
    public PurchaseOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.item_purchase_order_list,parent,false);
        return new PurchaseOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(PurchaseOrderHolder holder, int position) {
        // Only a fresh holder gets a nested adapter; recycled holders keep theirs, so later
        // changes to models do not reach them.
        if (holder.recyclerView.getAdapter() == null) {
            BFMViewAdapter adapter = new BFMViewAdapter(activity);
            adapter.setModels(models);

            holder.recyclerView.setAdapter(adapter);
        }

        ((BFMViewAdapter)holder.recyclerView.getAdapter()).setSourceJson(orders.getJSONObject(position).toJSONString());

        // Makes the reused nested adapter rebind against the new order JSON.
        holder.recyclerView.getAdapter().notifyDataSetChanged();

        // Both listeners are replaced on every bind, so a recycled holder reports its current
        // position rather than an earlier one.
        holder.recyclerView.setOnTouchListener(new ListTouchListener(this, holder));
        holder.updateView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null array yields zero rows.
        return orders== null ? 0 : orders.size();
    }

    public class PurchaseOrderHolder extends RecyclerView.ViewHolder{

        View updateView;

        RecyclerView recyclerView;

        public PurchaseOrderHolder(View itemView) {
            super(itemView);

            updateView = itemView.findViewById(R.id.update_rv);
            recyclerView = itemView.findViewById(R.id.bfm_rv);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity,
                    OrientationHelper.VERTICAL, false);
            // Auto-measure lets the nested list size itself to its content inside the outer row.
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);

        }
    }

}
