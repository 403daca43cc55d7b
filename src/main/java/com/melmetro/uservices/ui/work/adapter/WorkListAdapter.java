/*
 * Lists work items from a JSON array, and each row holds a nested vertical list that
 * BFMViewAdapter renders from that item's JSON and the shared models. A tap on a row's update
 * view, or a tap without a drag on its nested list, calls the listener with the item's JSON text
 * and position. Set models and datas before the list is shown.
 */
package com.melmetro.uservices.ui.work.adapter;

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

public class WorkListAdapter extends RecyclerView.Adapter<WorkListAdapter.WorkListHolder> {

    private FragmentActivity activity;
    JSONArray datas;
    private List<BFMViewModel> models;
    OnSelectListener listener;

    public WorkListAdapter(FragmentActivity mContext) {
        this.activity = mContext;
    }

    public void setListener(OnSelectListener ls) {
        this.listener = ls;
    }

    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    public void setDatas(JSONArray datas) {
        this.datas = datas;
    }

    @Override
    public WorkListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_work_list, parent, false);
        // 创建一个Holder
        return new WorkListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final WorkListHolder holder, int position) {
        // The inner adapter is created once per holder and reused on rebinds, so models passed to
        // setModels later do not reach holders that are already bound.
        if (holder.list.getAdapter() == null) {
            BFMViewAdapter adapter = new BFMViewAdapter(activity);
            adapter.setModels(models);
            holder.list.setAdapter(adapter);
        }
        ((BFMViewAdapter) holder.list.getAdapter()).setSourceJson(datas.getJSONObject(position).toJSONString());
        holder.list.getAdapter().notifyDataSetChanged();
        holder.list.setOnTouchListener(new WorkListHolderTouchListener(this, holder));
        holder.updateView.setOnClickListener(new ListItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        if (datas == null) return 0;
        return datas.size();
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class WorkListHolder extends RecyclerView.ViewHolder {
        View updateView;
        RecyclerView list;

        public WorkListHolder(View view) {
            super(view);
            updateView = view.findViewById(R.id.update_rv);
            list = (RecyclerView) view.findViewById(R.id.bfm_rv);
            // Auto-measure lets the nested list size itself to its content inside the row.
            RecyclerView.LayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            manager.setAutoMeasureEnabled(true);
            list.setLayoutManager(manager);
        }
    }

    public interface OnSelectListener {
        void onSelect(String json, int position);
    }
}
