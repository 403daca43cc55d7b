/*
 * Shows a work order's product cards plus optional charge summary rows, all from one JSONArray.
 * Each JSON row is drawn by an inner BFMViewAdapter built from the shared template list, with the
 * row serialized to a JSON string as its source; a ChargeBottomModel entry instead gets the charge
 * layout with money totals. User actions leave through NestedItemListener: a card tap sends the
 * row, its position and its type_id, a delete from the inner list sends position -2 and status
 * 999, and the pay control sends -1 and 0. setModels must run before the first card is bound,
 * since each holder's inner adapter takes the template list only once.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.model.ChargeBottomModel;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;

import java.util.List;
import java.util.Map;

public class NestedProductAdapter extends RecyclerView.Adapter<NestedProductAdapter.NestedViewHolder> {

    private FragmentActivity activity;
    /**
     * Package-visible so the click and delete listeners in this package can report to it; while it
     * is null they do nothing.
     */
    NestedItemListener listener;

    /**
     * Values added to every card's JSON for keys the row does not already have; may be null.
     */
    private Map<String, Object> extraParams;

    public void setExtraParams(Map<String, Object> exSourceJson) {
        this.extraParams = exSourceJson;
    }

    public NestedProductAdapter(FragmentActivity mContext) {
        activity = mContext;
    }

    public void setListener(NestedItemListener ls) {
        listener = ls;
    }

    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    //bfm列表的模板
    private List<BFMViewModel> models;

    public void setDatas(JSONArray datas) {
        this.datas = datas;
    }

    /**
     * Mixes JSONObject card rows with ChargeBottomModel entries; package-visible so the listeners
     * can read rows by position.
     */
    JSONArray datas;

    @Override
    public NestedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_work_product_list, parent, false);
        // View type 1 marks a charge summary, whose extra layout is added to the row's root; other
        // rows use only the card layout.
        if (viewType == 1) {
            view.addView(LayoutInflater.from(activity).inflate(R.layout.view_charge_bottom, parent, false));
        }
        return new NestedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NestedProductAdapter.NestedViewHolder holder, int position) {
        // Summary rows return early, so none of the inner-list setup below is applied to them.
        if (datas.get(position) instanceof ChargeBottomModel) {//费用统计
            ChargeBottomModel model = (ChargeBottomModel) datas.get(position);
            TextView total_tx = holder.updateView.findViewById(R.id.total_tx);
            TextView rev_tx = holder.updateView.findViewById(R.id.rev_tx);
            TextView real_tx = holder.updateView.findViewById(R.id.real_tx);
            TextView pay_method_tx = holder.updateView.findViewById(R.id.pay_method_tx);
            TextView pay_tx = holder.updateView.findViewById(R.id.pay_tx);
            View line_view = holder.updateView.findViewById(R.id.line_view);

            total_tx.setText("¥" + StringUtils.formatMoney(model.getTotal()));
            rev_tx.setText("¥" + StringUtils.formatMoney(model.getReceivable()));
            real_tx.setText("¥" + StringUtils.formatMoney(model.getReal()));
            if (!TextUtils.isEmpty(model.getPayMothed())) {
                pay_method_tx.setText(model.getPayMothed());
            }

            // Only statuses 1, 2 and 3 show the pay control and its divider; any other status
            // hides both.
            switch (model.getStatus()) {
                case "1":
                case "2":
                case "3":
                    pay_tx.setVisibility(View.VISIBLE);
                    line_view.setVisibility(View.VISIBLE);
                    break;
                default:
                    line_view.setVisibility(View.GONE);
                    pay_tx.setVisibility(View.GONE);
                    break;
            }

            pay_tx.setOnClickListener(new ChargeDetailClickListener(this, model));
            return;
        }
        // The inner adapter is only made once per holder; the delete listener is set on every bind
        // so it carries the current position.
        if (holder.recycler.getAdapter() == null) {
            BFMViewAdapter adapter = new BFMViewAdapter(activity);
            adapter.setModels(models);
            holder.recycler.setAdapter(adapter);
        }
        ((BFMViewAdapter) holder.recycler.getAdapter()).setDeleteListener(new NestedProductDeleteListener(this, position));

        JSONObject object = datas.getJSONObject(position);

        // Merge example: row {a:1} with extra params {a:2, b:3} becomes {a:1, b:3}, since keys the
        // row already has are kept.
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                if (!object.containsKey(key)) {
                    object.put(key, extraParams.get(key));
                }
            }
        }
        ((BFMViewAdapter) holder.recycler.getAdapter()).setSourceJson(object.toJSONString());
        // The inner adapter may be left over from another card on a recycled holder, so it is told
        // to redraw with the new source.
        holder.recycler.getAdapter().notifyDataSetChanged();

        // Both listeners are replaced on every bind so they carry this holder and the current
        // position.
        holder.recycler.setOnTouchListener(new HolderTouchListener(this, holder));
        holder.updateView.setOnClickListener(new ProductCardClickListener(this, position));
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the check in onBindViewHolder so a summary always lands in a holder built
        // with the charge layout.
        if (datas.get(position) instanceof ChargeBottomModel) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    public class NestedViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycler;
        View updateView;

        public NestedViewHolder(View itemView) {
            super(itemView);
            updateView = itemView.findViewById(R.id.update_rv);
            recycler = itemView.findViewById(R.id.bfm_rv);
            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recycler.setLayoutManager(manager);
        }
    }

    public interface NestedItemListener {
        void onNestedItemAction(String sourceJson, int position, int status);
    }
}
