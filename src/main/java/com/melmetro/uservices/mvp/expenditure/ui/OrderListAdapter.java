/*
 * Binds purchase order rows, each a JSONObject from dataList, through a nested BFMViewAdapter that
 * renders the row JSON with the shared models. The nested adapter is created once per holder and
 * then reused, with each bind passing a new source JSON and a notify. Taps on the nested list
 * reach the row's update view, whose click reports the row's JSON and position to
 * OnItemActionListener.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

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

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderListViewHolder> {
    private FragmentActivity activity;
    private List<BFMViewModel> models;
    com.alibaba.fastjson.JSONArray dataList;
    OnItemActionListener itemListener;

    public OrderListAdapter(FragmentActivity mContext) {
        this.activity = mContext;
    }

    public void setItemListener(OnItemActionListener ls) {
        this.itemListener = ls;
    }


    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    public void setDataList(com.alibaba.fastjson.JSONArray datas) {
        this.dataList = datas;
    }

    public class OrderListViewHolder extends RecyclerView.ViewHolder {
        View updateView;
        RecyclerView recyclerView;

        public OrderListViewHolder(View itemView) {
            super(itemView);

            updateView = itemView.findViewById(R.id.update_rv);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.bfm_rv);
            LinearLayoutManager manager=new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            // Lets the nested list measure itself to its content inside the outer row.
            manager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(manager);
        }


    }

    @Override
    public OrderListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(activity).inflate(R.layout.item_purchase_order_list, parent, false);
        return new OrderListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderListViewHolder holder, int position) {
        // Only the first bind of a holder creates the nested adapter, so a later setModels is not
        // passed to adapters already created.
        if (holder.recyclerView.getAdapter() == null) {
            BFMViewAdapter adapter = new BFMViewAdapter(activity);
            adapter.setModels(models);
            holder.recyclerView.setAdapter(adapter);
        }

        ((BFMViewAdapter) holder.recyclerView.getAdapter()).setSourceJson(dataList.getJSONObject(position).toJSONString());
        holder.recyclerView.getAdapter().notifyDataSetChanged();

        // Both listeners are set again on every bind so a reused holder reports the position it
        // now shows.
        holder.recyclerView.setOnTouchListener(new OrderItemTouchListener(this,holder));

        holder.updateView.setOnClickListener(new OrderListClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        // A null dataList shows no rows.
        return dataList == null ? 0 : dataList.size();
    }


    public interface  OnItemActionListener{
        void onItemAction(String json,int position);
    }
}
