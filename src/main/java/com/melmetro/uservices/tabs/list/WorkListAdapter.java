/*
 * Shows a JSON array of records as a list in which each row hosts its own nested BFMViewAdapter
 * list. That list is built from shared view models and fed the row's JSON after extra source
 * values and, optionally, a row number are added. Entries that are ChargeBottomModel objects
 * become a totals row instead. Row actions go out through small listener classes that hold this
 * adapter and the row position: click, delete and edit reach ItemOperationListener as operations
 * 0, -2 and -3. Call the setters before binding, because each bind reads them.
 */
package com.melmetro.uservices.tabs.list;

import android.graphics.Color;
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class WorkListAdapter extends RecyclerView.Adapter<WorkListAdapter.ItemViewHolder> {
    private Map<String, Object> exSource;
    /**
     * Package-visible so the listener classes can fetch row JSON by position when an action fires;
     * entries may also be ChargeBottomModel totals.
     */
    JSONArray datas;
    FragmentActivity activity;
    ItemOperationListener operationListener;
    private List<BFMViewModel> models;
    /**
     * When 1, rows get a white background and 8 dp and 10 dp margins around the nested list.
     */
    private int type;
    ContractItemListener contractListItemListener;
    private boolean showNumber;
    /**
     * 1 picks item_work_list and any other value the product layout; 0 together with customerList
     * also shows the call view.
     */
    private int listType;

    private boolean customerList;

    public void setContractItemListener(ContractItemListener contractListItemListener) {
        this.contractListItemListener = contractListItemListener;
    }

    public void setCustomerList(boolean customerList) {
        this.customerList = customerList;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExSource(Map<String, Object> exSourceJson) {
        this.exSource = exSourceJson;
    }

    public WorkListAdapter(FragmentActivity mContext) {
        this.activity = mContext;
    }

    public void setOperationListener(ItemOperationListener ls) {
        this.operationListener = ls;
    }

    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    public void setDatas(JSONArray datas) {
        this.datas = datas;
    }

    public JSONArray getDatas() {
        return datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 tells onCreateViewHolder to append the totals bar.
        if (datas.get(position) instanceof ChargeBottomModel) {
            return 1;
        }
        return 0;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout view = null;
        // Both layouts must have a RelativeLayout root containing update_rv and bfm_rv, as the
        // cast and ItemViewHolder require.
        if (listType == 1) {
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_work_list, parent, false);
        } else {
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_work_product_list, parent, false);
        }

        // The summary row gets the totals bar added below the item layout
        if (viewType == 1) {
            // Inflated against parent only for its layout params, then appended as the row's last
            // child.
            view.addView(LayoutInflater.from(activity).inflate(R.layout.view_customer_produce_bottom, parent, false));
        }
        if (type == 1) {
            view.setBackgroundColor(Color.WHITE);
        }

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Totals rows fill their three amounts and return early, skipping the nested list and
        // every listener.
        if (datas.get(position) instanceof ChargeBottomModel) {
            ChargeBottomModel model = (ChargeBottomModel) datas.get(position);
            TextView total_tx = holder.itemView.findViewById(R.id.total_tx);
            TextView rev_tx = holder.itemView.findViewById(R.id.rev_tx);
            TextView real_tx = holder.itemView.findViewById(R.id.real_tx);

            total_tx.setText("\u00a5" + StringUtils.formatMoney(model.getTotal()));
            rev_tx.setText("\u00a5" + StringUtils.formatMoney(model.getReceivable()));
            real_tx.setText("\u00a5" + StringUtils.formatMoney(model.getReal()));

            rev_tx.setCompoundDrawables(null, null, null, null);
            return;
        }

        if (type == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.recyclerView.getLayoutParams();
            params.setMargins(0, UIUtil.dip2px(activity, 8), 0, UIUtil.dip2px(activity, 10));
            holder.recyclerView.setLayoutParams(params);
        }

        // Only this case sets the call view's visibility and listener; other binds leave it as the
        // layout or an earlier bind set it.
        if (listType == 0 && customerList) {
            holder.itemView.findViewById(R.id.bfm_imgv).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.bfm_imgv).setOnClickListener(new CallClickListener(this, position));
        }

        // A new nested adapter is made on every bind, and its edit and delete callbacks carry this
        // row's position.
        BFMViewAdapter adapter = new BFMViewAdapter(activity);
        adapter.setModels(models);
        holder.recyclerView.setAdapter(adapter);
        adapter.setDeleteListener(new DeleteClickListener(this, position));
        adapter.setEditListener(new EditClickListener(this, position));

        // Extra source values fill in keys the row does not have yet
        JSONObject object = datas.getJSONObject(position);
        if (exSource != null) {
            for (String key : exSource.keySet()) {
                // Values already in the row win: with exSource {a:1, b:2} and row {a:5}, the row
                // becomes {a:5, b:2}.
                if (!object.containsKey(key)) {
                    object.put(key, exSource.get(key));
                }
            }
        }
        if (showNumber) {
            // The number is one-based, so the first row gets 1, and it is rewritten on each bind.
            object.put("list_number", position + 1);
        }

        ((BFMViewAdapter) holder.recyclerView.getAdapter()).setSourceJson(object.toJSONString());
        holder.recyclerView.getAdapter().notifyDataSetChanged();
        // Without a contract listener, a released touch on the nested list is relayed to
        // updateView, whose click reports operation 0. With a contract listener, touches go to a
        // gesture detector built for this position instead.
        if (contractListItemListener == null) {
            holder.recyclerView.setOnTouchListener(new ItemTouchListener(this, holder));
            holder.updateView.setOnClickListener(new ItemClickListener(this, position));
        } else {
            final GestureDetector gestureDetector = new GestureDetector(activity, new ItemGestureListener(this, position));

            holder.recyclerView.setOnTouchListener(new GestureTouchListener(this, gestureDetector));
        }
    }

    @Override
    public int getItemCount() {
        return null == datas ? 0 : datas.size();
    }

    public interface ContractItemListener {
        void onItemAction(String json, int id);
    }

    /**
     * Operation values sent from this package are 0 for a row click, -2 for delete and -3 for
     * edit.
     */
    public interface ItemOperationListener {
        void onItemOperation(String json, int position, int operation);
    }

    /**
     * Declared as an inner class so the constructor can use the adapter's activity for the nested
     * list's vertical layout manager.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        View updateView;
        RecyclerView recyclerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            updateView = itemView.findViewById(R.id.update_rv);
            recyclerView = itemView.findViewById(R.id.bfm_rv);
            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager);
        }
    }
}
