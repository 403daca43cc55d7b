/*
 * Shows a list of orders from a fastjson JSONArray, where each row holds a nested RecyclerView
 * that BFMViewAdapter renders from that order's JSON. Callers set datas, models and an optional
 * listener before rows are bound, and none of the setters notify the adapter. The per-row
 * ItemTouchListener and ItemClickListener read the package-private listener and datas fields at
 * tap time, so replacing either field takes effect on the next tap.
 */
package com.melmetro.uservices.mvp.receipt.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class PurchaseOrderAdapter extends RecyclerView.Adapter<PurchaseOrderAdapter.OrderViewHolder> {


    OrderClickListener listener;
    JSONArray datas;
    private FragmentActivity activity;
    private List<BFMViewModel> models;

    public PurchaseOrderAdapter(FragmentActivity mContext) {
        this.activity = mContext;
    }

    public void setListener(OrderClickListener ls) {
        this.listener = ls;
    }

    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    public void setDatas(JSONArray datas) {
        this.datas = datas;
    }


    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_purchase_order_list, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {
        // The nested adapter is created once per view holder and kept when the holder is recycled,
        // so models only reach it at creation. Each bind then swaps in the JSON for the new
        // position and refreshes it.
        if (holder.orderList.getAdapter() == null) {
            BFMViewAdapter adapter = new BFMViewAdapter(activity);
            adapter.setModels(models);
            holder.orderList.setAdapter(adapter);
        }
        ((BFMViewAdapter) holder.orderList.getAdapter()).setSourceJson(datas.getJSONObject(position).toJSONString());
        holder.orderList.getAdapter().notifyDataSetChanged();
        // Fresh listeners are set on every bind because a recycled holder would otherwise report
        // the position it was first bound to.
        holder.orderList.setOnTouchListener(new ItemTouchListener(this, holder));
        holder.updateButton.setOnClickListener(new ItemClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        // A null array counts as empty, so onBindViewHolder is never asked to read datas before
        // setDatas has run.
        return datas == null ? 0 : datas.size();
    }



    public class OrderViewHolder extends RecyclerView.ViewHolder {
        View updateButton;
        RecyclerView orderList;

        public OrderViewHolder(View itemView) {
            super(itemView);
            updateButton = itemView.findViewById(R.id.update_rv);
            orderList = (RecyclerView) itemView.findViewById(R.id.bfm_rv);
            // Auto-measure lets the nested vertical list size itself to its content inside the
            // row. The holder is an inner class so it can use the adapter's activity here.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            orderList.setLayoutManager(layoutManager);
        }
    }

    public interface OrderClickListener {
        void onOrderClick(String orderNo, int position);

    }

}
