/*
 * Shows rows whose JSON is rendered by a nested vertical list with a BFMViewAdapter built from the
 * shared models. An element that is a ChargeBottomModel becomes a footer showing total, receivable
 * and real amounts. Small listener classes read the package-private data, activity and
 * itemClickListener fields: the update view reports code 0, the inner delete reports -2, and the
 * call icon dials the row's mobile.
 */
package com.melmetro.uservices.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.model.ChargeBottomModel;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class WorkListAdapter extends RecyclerView.Adapter<WorkListAdapter.WorkViewHolder> {
    JSONArray data;
    FragmentActivity activity;
    /**
     * Receives the row's JSON string, its position and a code: 0 from the update view, -2 from the
     * inner delete.
     */
    WorkButtonListener itemClickListener;
    private List<BFMViewModel> models;
    /**
     * A value of 1 or 2 gives rows a white background; 1 also sets margins on the inner list.
     */
    private int type = 0;
    private Map<String, Object> extraParams;//额外的参数
    private int listType=0;//列表是1的时候是工作的列表
    private boolean customerMode = false;

    public void setCustomerMode(boolean customerList) {
        this.customerMode = customerList;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExtraParams(Map<String, Object> exSourceJson) {
        this.extraParams = exSourceJson;
    }

    public interface WorkButtonListener{
        void onItemButtonClick(String data, int position ,int type);
    }

    public WorkListAdapter(FragmentActivity mContext){
        this.activity = mContext;
    }

    /**
     * Overload of setData that registers the button listener, not the rows.
     */
    public void setData(WorkButtonListener ls) {
        this.itemClickListener = ls;
    }

    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    public void setData(JSONArray datas) {
        this.data = datas;
    }

    public JSONArray getData() {
        return data;
    }

    @Override
    public WorkListAdapter.WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout view;
        // listType 1 picks the work layout and any other value the product layout; both roots are
        // cast to RelativeLayout.
        if (listType==1){
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_work_list, parent, false);
        }else {
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_work_product_list, parent, false);
        }
        // View type 1 marks a ChargeBottomModel footer, so its summary view is appended to the row
        // root.
        if (viewType==1){
            view.addView(LayoutInflater.from(activity).inflate(R.layout.view_customer_produce_bottom, parent, false));
        }
        if (this.type ==1||this.type==2){
            view.setBackgroundColor(Color.WHITE);
        }
        return new WorkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WorkListAdapter.WorkViewHolder holder, int position) {
        // Footer rows only fill the three money fields and return before any inner adapter or
        // listener is attached.
        if (data.get(position) instanceof ChargeBottomModel){
            ChargeBottomModel model = (ChargeBottomModel) data.get(position);
            TextView total_tx = holder.itemView.findViewById(R.id.total_tx);
            TextView rev_tx = holder.itemView.findViewById(R.id.rev_tx);
            TextView real_tx = holder.itemView.findViewById(R.id.real_tx);
            total_tx.setText("¥"+StringUtils.formatMoney(model.getTotal()));
            rev_tx.setText("¥"+StringUtils.formatMoney(model.getReceivable()));
            real_tx.setText("¥"+StringUtils.formatMoney(model.getReal()));
            return;
        }

        if (type==1){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bfmList.getLayoutParams();
            // Sets an 8dp top and 10dp bottom margin, converted to pixels for this activity's
            // density.
            params.setMargins(0, UIUtil.dip2px(activity,8.0),0,UIUtil.dip2px(activity,10.0));
            holder.bfmList.setLayoutParams(params);
        }
        if (listType == 0&&customerMode){
            holder.itemView.findViewById(R.id.bfm_imgv).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.bfm_imgv).setOnClickListener(new CallClickListener(this,position));
        }
        // A new inner adapter is made on every bind, so models must already be set; its delete
        // listener is bound to this position.
        BFMViewAdapter adapter = new BFMViewAdapter(activity);
        adapter.setModels(models);
        holder.bfmList.setAdapter(adapter);
        ((BFMViewAdapter) holder.bfmList.getAdapter()).setDeleteListener(new ExtraClickListener(this,position));
        JSONObject object = data.getJSONObject(position);
        // Adds each extra parameter the row lacks and keeps the row's own value on a clash: extras
        // {a:1} on row {a:2} keep 2, on row {} give 1.
        if (extraParams !=null) {//添加额外的参数
            for (String key : extraParams.keySet()) {
                if (!object.containsKey(key)){
                    object.put(key, extraParams.get(key));
                }
            }
        }
        ((BFMViewAdapter) holder.bfmList.getAdapter()).setSourceJson(object.toJSONString());
        holder.bfmList.getAdapter().notifyDataSetChanged();
        holder.updateView.setOnClickListener(new WorkButtonClickListener(this,position));
        // Taps on the inner list click the update view, so they reach WorkButtonClickListener like
        // a button press.
        holder.bfmList.setOnTouchListener(new TouchPerformClickListener(this,holder));
    }

    @Override
    public int getItemViewType(int position) {
        if (data.get(position) instanceof ChargeBottomModel){
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Before setData is called the list is empty rather than failing on null.
        if (data==null){
            return 0;
        }
        return data.size();
    }

    public class WorkViewHolder extends RecyclerView.ViewHolder{
        RecyclerView bfmList;
        View updateView;

        /**
         * Finds the update view and inner list and gives the inner list a vertical layout manager
         * once per holder.
         */
        public WorkViewHolder(View itemView) {
            super(itemView);
            updateView = itemView.findViewById(R.id.update_rv);
            bfmList = itemView.findViewById(R.id.bfm_rv);
            LinearLayoutManager linearlayout = new LinearLayoutManager(activity ,LinearLayoutManager.VERTICAL,false);
            bfmList.setLayoutManager(linearlayout);
        }
    }
}
