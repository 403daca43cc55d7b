/*
 * Shows one list row per object in a fastjson JSONArray. Each row holds a nested RecyclerView,
 * driven by a BFMViewAdapter that renders the row's JSON through the shared BFMViewModel list. Set
 * the models and the data source before the list binds. setModels only reaches nested adapters
 * created after it is called, because an existing nested adapter is reused. A click on a row's
 * update view, or a finger lift anywhere on its nested list, reports the row's JSON text and
 * position through ReturnWorkSelectListener.
 */
package com.melmetro.uservices.purchasereturn.tabs;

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

public class ReturnOrderListAdapter extends RecyclerView.Adapter<ReturnOrderListAdapter.ReturnOrderViewHolder> {

    private FragmentActivity activity;
    private List<BFMViewModel> models;
    /**
     * Package-private so ReturnItemClickListener can read the clicked row; null counts as zero
     * rows.
     */
    JSONArray workDataSource;

    /**
     * Package-private so ReturnItemClickListener can read it; it may stay null.
     */
    ReturnWorkSelectListener workSelectListener;

    public ReturnOrderListAdapter(FragmentActivity mContext) {
        this.activity = mContext;
    }

    /**
     * Sets the selection listener.
     */
    public void setWorkSelectListener(ReturnWorkSelectListener ls) {
        this.workSelectListener = ls;
    }

    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    public void setDataSource(JSONArray datas) {
        this.workDataSource = datas;
    }

    @Override
    public ReturnOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_purchase_order_list, parent, false);
        return new ReturnOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReturnOrderViewHolder holder, int position) {
        // A recycled holder keeps its nested adapter, so that adapter is created once per holder
        // and only the JSON is swapped on later binds.
        if (holder.bfmRecyclerView.getAdapter() == null) {
            BFMViewAdapter bfmViewAdapter = new BFMViewAdapter(activity);
            bfmViewAdapter.setModels(models);
            holder.bfmRecyclerView.setAdapter(bfmViewAdapter);
        }
        ((BFMViewAdapter)holder.bfmRecyclerView.getAdapter()).setSourceJson(workDataSource.getJSONObject(position).toJSONString());
        // The nested adapter is reused, so without this refresh a recycled row would keep showing
        // the previous row's fields.
        holder.bfmRecyclerView.getAdapter().notifyDataSetChanged();
        // The touch listener turns a finger lift on the nested list into a click on updateView, so
        // tapping the row's fields also selects the row.
        holder.bfmRecyclerView.setOnTouchListener(new ReturnTouchListener(this, holder));
        holder.updateView.setOnClickListener(new ReturnItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.workDataSource == null ? 0 : this.workDataSource.size();
    }

    public class ReturnOrderViewHolder extends RecyclerView.ViewHolder {
        View updateView;
        RecyclerView bfmRecyclerView;

        public ReturnOrderViewHolder(View itemView) {
            super(itemView);
            updateView = itemView.findViewById(R.id.update_rv);
            bfmRecyclerView = (RecyclerView) itemView.findViewById(R.id.bfm_rv);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            manager.setAutoMeasureEnabled(true);
            bfmRecyclerView.setLayoutManager(manager);
        }
    }

    public interface ReturnWorkSelectListener {
        void onWorkSelected(String workData, int pos);
    }
}
