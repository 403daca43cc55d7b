/*
 * Shows each JSON object in dataSource as one row that holds its own nested RecyclerView, driven
 * by a BFMViewAdapter that gets the shared models list and that row's JSON string. A touch on the
 * nested list is passed to the row's update view as a click. ItemClickListener then reports that
 * row to whichever callbacks are set. setModels and setDataSource should be called before rows
 * bind, because models reaches a nested adapter only when that adapter is first created.
 */
package com.melmetro.uservices.tabs;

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

public class BfmListAdapter extends RecyclerView.Adapter<BfmListAdapter.ItemHolder> {

    /**
     * Package-private so ItemClickListener can read it. Both callbacks can be set at once, and
     * both are invoked.
     */
    OnItemClickCallback callback;
    OnItemActionCallback actionCallback;
    private List<BFMViewModel> models;
    /**
     * Row source. getItemCount uses its size, and ItemClickListener reads it by position.
     */
    JSONArray dataSource;
    private FragmentActivity activity;

    public BfmListAdapter(FragmentActivity mContext) {
        activity = mContext;
    }

    public void setCallback(OnItemClickCallback l) {
        callback = l;
    }

    /**
     * Overload of the click setter. Each interface is stored in its own field, so setting one does
     * not clear the other.
     */
    public void setCallback(OnItemActionCallback l) {
        actionCallback = l;
    }

    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    public void setDataSource(JSONArray list) {
        dataSource = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_purchase_order_list, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // A holder keeps its nested adapter once created. A later setModels call is therefore not
        // passed to holders that already have one.
        if (holder.bfmRecyclerView.getAdapter() == null) {
            BFMViewAdapter adapter = new BFMViewAdapter(activity);
            adapter.setModels(models);
            holder.bfmRecyclerView.setAdapter(adapter);
        }
        ((BFMViewAdapter) holder.bfmRecyclerView.getAdapter()).setSourceJson(dataSource.getJSONObject(position).toJSONString());
        holder.bfmRecyclerView.getAdapter().notifyDataSetChanged();
        // Both listeners are rebuilt on every bind so the captured position matches the row now
        // shown.
        holder.bfmRecyclerView.setOnTouchListener(new ItemTouchListener(this, holder));
        holder.updateView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null dataSource shows an empty list instead of failing.
        if (dataSource == null) {
            return 0;
        }
        return dataSource.size();
    }

    public interface OnItemClickCallback {
        void onItemClick(String json, int position);
    }

    public interface OnItemActionCallback {
        void click(String action, com.alibaba.fastjson.JSONObject jsonObject);

        void check(String action, boolean isCheck, com.alibaba.fastjson.JSONObject jsonObject);
    }

    /**
     * Inner class so it can use the activity for the nested layout manager.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        View updateView;

        RecyclerView bfmRecyclerView;

        public ItemHolder(View itemView) {
            super(itemView);
            updateView = itemView.findViewById(R.id.update_rv);
            bfmRecyclerView = itemView.findViewById(R.id.bfm_rv);
            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            // Auto-measure lets the nested list take the height of its content inside the outer
            // row.
            manager.setAutoMeasureEnabled(true);
            bfmRecyclerView.setLayoutManager(manager);
        }
    }
}
