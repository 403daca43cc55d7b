/*
 * Shows one row per object in a fastjson array, each row holding a nested vertical list rendered
 * by a BFMViewAdapter from that object's JSON and the shared models list. Data arrives through
 * setDatas and setModels. A touch released on the nested list is turned by TabTouchListener into a
 * click on the row's update view, which ItemClickListener reports to the OnItemSelectListener.
 * Until setDatas is called the list shows no rows.
 */
package com.melmetro.uservices.ui.adapter;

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

import com.alibaba.fastjson.JSONArray;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.PlanViewHolder> {
    JSONArray datas;

    OnItemSelectListener listener;
    private FragmentActivity activity;


    private List<BFMViewModel> models;

    public PlanListAdapter(FragmentActivity mContext) {
        this.activity = mContext;
    }


    /**
     * Stores the selection listener.
     */
    public void setItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    public void setDatas(JSONArray datas) {
        this.datas = datas;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_purchase_plan_list, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlanViewHolder holder, final int position) {
        // A holder gets its nested adapter only once, so models is handed over only at a holder's
        // first bind; recycled holders keep the adapter they already have.
        if (holder.bfmRecyclerView.getAdapter() == null) {
            BFMViewAdapter bfmViewAdapter = new BFMViewAdapter(activity);
            bfmViewAdapter.setModels(models);
            holder.bfmRecyclerView.setAdapter(bfmViewAdapter);
        }
        ((BFMViewAdapter) holder.bfmRecyclerView.getAdapter()).setSourceJson(datas.getJSONObject(position).toJSONString());
        holder.bfmRecyclerView.getAdapter().notifyDataSetChanged();

        holder.bfmRecyclerView.setOnTouchListener(new TabTouchListener(PlanListAdapter.this, holder));

        // The position is fixed at bind time; the click later reads datas at that index.
        holder.updateView.setOnClickListener(new ItemClickListener(PlanListAdapter.this, position));
    }


    @Override
    public int getItemCount() {
        return (datas == null) ? 0 : datas.size();
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {
        View updateView;
        RecyclerView bfmRecyclerView;

        public PlanViewHolder(View itemView) {
            super(itemView);

            updateView = itemView.findViewById(R.id.update_rv);

            bfmRecyclerView = (RecyclerView) itemView.findViewById(R.id.bfm_rv);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            // Lets the nested list measure its full content height inside the row.
            layoutManager.setAutoMeasureEnabled(true);
            bfmRecyclerView.setLayoutManager(layoutManager);
        }
    }


    /**
     * Receives the selected row's JSON string and its position.
     */
    public interface OnItemSelectListener {
        void onItemSelected(String workNo, int position);
    }
}
