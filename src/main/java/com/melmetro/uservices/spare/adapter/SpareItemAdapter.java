/*
 * Lists spare-part rows in a RecyclerView; each row nests a vertical RecyclerView that a
 * BFMViewAdapter renders from the shared models and the row's JSON. Entries in datas that are
 * ChargeBottomModel objects form a second view type: they get the bottom layout added and are
 * never bound. The type field switches on a white background and extra margins. exSourceJson
 * supplies default keys that are merged into each row before rendering. Clicks on the update view,
 * finger lifts on the inner list and deletes from the inner adapter all end in
 * OnSpareClickListener.
 */
package com.melmetro.uservices.spare.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.model.ChargeBottomModel;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpareItemAdapter extends RecyclerView.Adapter<SpareItemAdapter.SpareItemViewHolder> {
    private List<BFMViewModel> models;
    com.alibaba.fastjson.JSONArray datas;
    private FragmentActivity activity;
    OnSpareClickListener listener;
    private Map<String, Object> exSourceJson;
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public void setExSourceJson(Map<String, Object> exSourceJson) {
        this.exSourceJson = exSourceJson;
    }

    public SpareItemAdapter(FragmentActivity mContext) {
        this.activity = mContext;
    }

    public void setListener(OnSpareClickListener listener) {
        this.listener = listener;
    }

    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    public void setDatas(com.alibaba.fastjson.JSONArray datas) {
        this.datas = datas;
    }

    public com.alibaba.fastjson.JSONArray getDatas() {
        return datas;
    }

    @Override
    public SpareItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_spare_list, parent, false);
        // viewType 1 comes from getItemViewType for ChargeBottomModel entries. The bottom view is
        // added as an extra child of the normal row layout; it does not replace that layout.
        if (viewType == 1) {
            view.addView(LayoutInflater.from(activity).inflate(R.layout.view_customer_produce_bottom, parent, false));
        }
        // type is read only when a holder is created, so changing it later affects only holders
        // created after the change.
        if (type == 1) {
            view.setBackgroundColor(0xffffffff);
        }
        return new SpareItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpareItemViewHolder holder, int position) {
        // Bottom entries have no row content to bind, so they skip everything below, including
        // listener setup.
        if (datas.get(position) instanceof ChargeBottomModel) {
            return;
        }

        if (type == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.spareList.getLayoutParams();
            // The margins, 8dp above and 12dp below, are converted to pixels for the current
            // screen density.
            params.setMargins(0, UIUtil.dip2px(activity, 8.0), 0, UIUtil.dip2px(activity, 12.0));
            holder.spareList.setLayoutParams(params);
        }

        // Models reach an inner adapter only when it is created, so setModels must run before a
        // holder's first bind.
        if (holder.spareList.getAdapter() == null) {
            BFMViewAdapter adapter = new BFMViewAdapter(activity);
            adapter.setModels(models);
            holder.spareList.setAdapter(adapter);
        }
        // The delete callback is replaced on each bind so it carries the current position.
        ((BFMViewAdapter) holder.spareList.getAdapter()).setDeleteListener(new SpareItemCallback(this, position));
        com.alibaba.fastjson.JSONObject object = datas.getJSONObject(position);
        // Fill in extra source values the row does not carry itself
        if (exSourceJson != null) {
            Set<String> keys = exSourceJson.keySet();
            for (String key : keys) {
                // Keys already in the row win. For example, a row {a:1} with exSourceJson {a:2,
                // b:3} is rendered as {a:1, b:3}.
                if (!object.containsKey(key)) {
                    object.put(key, exSourceJson.get(key));
                }
            }
        }
        ((BFMViewAdapter) holder.spareList.getAdapter()).setSourceJson(object.toJSONString());
        holder.spareList.getAdapter().notifyDataSetChanged();
        holder.spareList.setOnTouchListener(new SpareItemTouchListener(this, holder));
        // Row clicks report type 0 with the row's position, while the delete callback reports
        // index -2 and type 999, so the listener can tell the two apart.
        holder.updateView.setOnClickListener(new SpareItemClickListener(this, position));
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are told apart by the Java class of the stored element. A bottom entry must
        // therefore sit in datas as a ChargeBottomModel object, not as its JSON form.
        if (datas.get(position) instanceof ChargeBottomModel) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class SpareItemViewHolder extends RecyclerView.ViewHolder {
        View updateView;
        RecyclerView spareList;

        public SpareItemViewHolder(View itemView) {
            super(itemView);
            updateView = itemView.findViewById(R.id.update_rv);
            spareList = (RecyclerView) itemView.findViewById(R.id.bfm_rv);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            spareList.setLayoutManager(manager);
        }
    }

    public interface OnSpareClickListener {
        /**
         * spare_no receives the whole row serialized as JSON text.
         */
        void onSpareClick(String spare_no, int index, int type);
    }
}
