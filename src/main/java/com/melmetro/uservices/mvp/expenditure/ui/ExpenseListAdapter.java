/*
 * Binds a list whose entries are either ChargeBottomModel totals or JSON rows, each JSON row drawn
 * by a nested BFMViewAdapter built from the shared models. ChargeBottomModel entries get view type
 * 1, which appends the charge bottom view when a row is created and makes binding fill the amounts
 * and return early. Row actions pass through small listener classes that read the package-private
 * dataList and itemListener fields and hand row JSON, position and a type code to
 * ContractActionListener. The setters only store values and notify nothing, so they belong before
 * binding or before a notify call.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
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

import java.util.List;
import java.util.Map;

public class ExpenseListAdapter extends RecyclerView.Adapter<ExpenseListAdapter.ContractListViewHolder> {
    private FragmentActivity activity;
    private List<BFMViewModel> models;
    /**
     * Holds JSONObject rows and ChargeBottomModel entries side by side, since fastjson's JSONArray
     * is a List of Object; listeners read it at their stored position.
     */
    com.alibaba.fastjson.JSONArray dataList;
    ContractActionListener itemListener;
    private Map<String, Object> extraData;
    private boolean showNumber;
    private int backgroundType;
    private int listType;
    /**
     * When set, taps on the nested list go through a GestureDetector instead of the type-0 item
     * click.
     */
    ContractItemListener actionListener;

    public void setActionListener(ContractItemListener contractListItemListener) {
        this.actionListener = contractListItemListener;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }


    /**
     * 1 gives new rows a white background and the nested list an 8dp top and 10dp bottom margin.
     */
    public void setBackgroundType(int type) {
        this.backgroundType = type;
    }

    /**
     * Keys here fill in only those a row lacks, and only when the row is bound.
     */
    public void setExtraData(Map<String, Object> exSourceJson) {
        this.extraData = exSourceJson;
    }

    public ExpenseListAdapter(FragmentActivity mContext) {
        this.activity = mContext;
    }

    public void setItemListener(ContractActionListener ls) {
        this.itemListener = ls;
    }


    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    public void setDataList(com.alibaba.fastjson.JSONArray datas) {
        this.dataList = datas;
    }

    public com.alibaba.fastjson.JSONArray getDataList() {
        return this.dataList;
    }

    public class ContractListViewHolder extends RecyclerView.ViewHolder {
        View updateView;
        RecyclerView recyclerView;

        public ContractListViewHolder(View itemView) {
            super(itemView);

            updateView = itemView.findViewById(R.id.update_rv);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.bfm_rv);
            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager);


        }
    }

    @Override
    public ContractListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout view;
        // Both row layouts need a RelativeLayout root for this cast and for the addView below.
        if (listType == 1) {
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_work_list, parent, false);
        } else {
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_work_product_list, parent, false);
        }
        if (viewType == 1) {
            // RecyclerView reuses holders only within a view type, so only ChargeBottomModel
            // entries are bound to rows carrying this view.
            view.addView(LayoutInflater.from(activity).inflate(R.layout.view_customer_produce_bottom, parent, false));
        }
        if (backgroundType == 1) {
            view.setBackgroundColor(Color.WHITE);
        }
        return new ContractListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContractListViewHolder holder, final int position) {

        if (dataList.get(position) instanceof ChargeBottomModel) {
            ChargeBottomModel model = (ChargeBottomModel) dataList.get(position);
            TextView total_tx = (TextView) holder.itemView.findViewById(R.id.total_tx);
            TextView rev_tx = (TextView) holder.itemView.findViewById(R.id.rev_tx);
            TextView real_tx = (TextView) holder.itemView.findViewById(R.id.real_tx);
            total_tx.setText("¥" + StringUtils.formatMoney(model.getTotal()));
            rev_tx.setText("¥" + StringUtils.formatMoney(model.getReceivable()));
            real_tx.setText("¥" + StringUtils.formatMoney(model.getReal()));
            if (model.getEdit_money() == 1) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; with empty bounds the icon would not show.
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_contract_charge_edit);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rev_tx.setCompoundDrawablePadding(UIUtil.dip2px(activity, 5));
                rev_tx.setCompoundDrawables(null, null, drawable, null);
                // Only rows whose edit_money is 1 get the icon and the -5 click.
                rev_tx.setOnClickListener(new ChargeClickListener(this, model, position));
            } else {
                // Icon and any earlier click listener are cleared for reused views.
                rev_tx.setCompoundDrawables(null, null, null, null);
                rev_tx.setOnClickListener(null);
            }
            return;
        }

        if (backgroundType == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.recyclerView.getLayoutParams();
            params.setMargins(0, UIUtil.dip2px(activity, 8), 0, UIUtil.dip2px(activity, 10));
            holder.recyclerView.setLayoutParams(params);
        }

        // A new nested adapter is created on every bind, so the delete and edit listeners always
        // carry the position now shown.
        BFMViewAdapter adapter = new BFMViewAdapter(activity);
        adapter.setModels(models);
        holder.recyclerView.setAdapter(adapter);
        adapter.setDeleteListener(new ContractDeleteListener(this, position));
        adapter.setEditListener(new ContractEditListener(this, position));

        // For a row stored as a JSONObject this is the same instance held in dataList, so the
        // merged keys and list_number stay in it and appear in later listener payloads.
        com.alibaba.fastjson.JSONObject object = dataList.getJSONObject(position);
        if (extraData != null) {
            for (String key : this.extraData.keySet()) {
                if (!object.containsKey(key)) {
                    object.put(key, this.extraData.get(key));
                }
            }
        }

        if (showNumber) {
            // Numbers rows from 1: position 0 shows as 1, position 4 as 5.
            object.put("list_number", position + 1);
        }

        ((BFMViewAdapter) holder.recyclerView.getAdapter()).setSourceJson(object.toJSONString());
        holder.recyclerView.getAdapter().notifyDataSetChanged();

        // Without an actionListener, a tap on the nested list is forwarded to updateView, whose
        // click reports the row as type 0.
        if (actionListener == null) {
            holder.recyclerView.setOnTouchListener(new ViewHolderTouchListener(this, holder));
            holder.updateView.setOnClickListener(new ItemClickListener(this, position));
        } else {
            // The touch listener returns the detector's result, so only events the detector
            // handles are consumed.
            GestureDetector gestureDetector = new GestureDetector(this.activity, new ItemGestureListener(this, position));
            holder.recyclerView.setOnTouchListener(new GestureTouchListener(this, gestureDetector));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Type 1 selects the row built with the charge bottom view; every other entry is a JSON
        // row.
        if (dataList.get(position) instanceof ChargeBottomModel) {
            return 1;
        }
        return 0;
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows, which also keeps the binding methods from indexing it.
        return dataList == null ? 0 : dataList.size();
    }


    public interface ContractActionListener {

        /**
         * @param type 0：点击条目 -2：删除 -3：修改 -5：修改应收金额
         */
        void onContractAction(String json, int position, int type);
    }

    public interface ContractItemListener {
        void onContractItemAction(String json, int position);
    }
}
