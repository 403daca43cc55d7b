/*
 * Binds a fastjson JSONArray of contract records to rows, each hosting a nested vertical
 * RecyclerView whose BFMViewAdapter is built from the shared models list and fed that row's JSON.
 * Entries that are ChargeBottomModel objects get view type 1 instead, with an appended bottom
 * layout showing the total, receivable and real amounts. The setters for list type, type,
 * numbering, extra source keys and listeners configure the rows. Row actions go out through
 * ContractActionListener with codes 0 for a row click, -2 for delete, -3 for edit and -5 for a
 * receivable tap. When a ContractItemListener is set, touches on the nested list go to a gesture
 * detector instead.
 */
package com.melmetro.uservices.tabs.pager;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class ContractListAdapter extends RecyclerView.Adapter<ContractListAdapter.ContractHolder> {

    private FragmentActivity activity;
    private List<BFMViewModel> models;

    /**
     * Package-private so the listener classes in this package read rows by position at event time.
     * It can mix JSONObject rows with ChargeBottomModel entries.
     */
    com.alibaba.fastjson.JSONArray datas;

    /**
     * Read by the listener objects only when an event fires, so setting it after binding still
     * takes effect.
     */
    ContractActionListener listener;

    public void setContractListener(ContractItemListener contractListItemListener) {
        this.contractListener = contractListItemListener;
    }

    /**
     * A value of 1 selects item_work_list and any other value selects item_work_product_list. It
     * is read only when a holder is created, so it must be set before rows first appear.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    //列表item数量显示
    private boolean showNumber;

    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }

    private int type;

    /**
     * A value of 1 gives rows a white background and adds extra margins around each nested list.
     */
    public void setType(int type) {
        this.type = type;
    }

    public interface ContractActionListener {

        void onAction(String contractJson, int position,int action);

    }

    //源json 锲约list中会每天item中源json
    private Map<String,Object> exSourceJson;

    /**
     * Each key here is copied into a row's JSON during binding only when that row lacks the key.
     */
    public void setExSourceJson(Map<String, Object> exSourceJson) {
        this.exSourceJson = exSourceJson;
    }

    /**
     * The activity is used for inflating layouts, building layout managers, loading resources and
     * converting dp to pixels.
     */
    public ContractListAdapter(FragmentActivity mContext){
        this.activity = mContext;
    }

    public void setListener(ContractActionListener listener) {
        this.listener = listener;
    }

    /**
     * One list is handed to every row's nested BFMViewAdapter, so all rows share the same field
     * models.
     */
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
    public ContractHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout view = null;
        // The root is cast to RelativeLayout, so both row layouts need a RelativeLayout root or
        // the cast throws ClassCastException.
        if(listType == 1){
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(
                    R.layout.item_work_list,parent,false);
        }else{
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(
                    R.layout.item_work_product_list,parent,false);
        }

        // Charge summary rows (view type 1) get the bottom summary view added as an extra child of
        // the row's RelativeLayout.
        if(viewType == 1){
            view.addView(LayoutInflater.from(activity).inflate(
                    R.layout.view_customer_produce_bottom,parent,false));
        }

        if(type == 1){
            view.setBackgroundColor(Color.WHITE);
        }

        return new ContractHolder(view);
    }

    @Override
    public void onBindViewHolder(ContractHolder holder, int position) {
        // datas.get returns the raw element, which lets a ChargeBottomModel sit in the same array
        // as the JSON rows.
        if(datas.get(position) instanceof ChargeBottomModel){
            ChargeBottomModel model = (ChargeBottomModel) datas.get(position);
            TextView total_tx = holder.itemView.findViewById(R.id.total_tx);
            TextView rev_tx = holder.itemView.findViewById(R.id.rev_tx);
            TextView real_tx = holder.itemView.findViewById(R.id.real_tx);
            // Each amount is shown with a yen sign before the StringUtils.formatMoney output.
            total_tx.setText("¥"+ StringUtils.formatMoney(model.getTotal()));
            rev_tx.setText("¥"+ StringUtils.formatMoney(model.getReceivable()));
            real_tx.setText("¥"+StringUtils.formatMoney(model.getReal()));

            // Without the else branch a recycled row could keep the edit icon and its click
            // listener.
            if(model.getEdit_money() == 1){
                // Bounds are set before setCompoundDrawables because that call uses the drawable's
                // own bounds; here they match its minimum size.
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_contract_charge_edit);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rev_tx.setCompoundDrawablePadding(UIUtil.dip2px(activity,5));
                rev_tx.setCompoundDrawables(null, null, drawable, null);
                rev_tx.setOnClickListener(new ReceivableClickListener(this, model, position));
            }else{
                rev_tx.setCompoundDrawables(null, null, null, null);
                rev_tx.setOnClickListener(null);
            }
            // Returning here keeps summary rows out of the nested-list binding below.
            return;
        }

        // Margins are 8dp above and 10dp below the nested list, converted to pixels for the screen
        // and reapplied on every bind.
        if(type == 1){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.recyclerView.getLayoutParams();
            params.setMargins(0,UIUtil.dip2px(activity,8),0,UIUtil.dip2px(activity,10));
            holder.recyclerView.setLayoutParams(params);
        }
        // A new nested adapter is created on every bind, unlike PurchaseOrderAdapter, which reuses
        // one per holder.
        BFMViewAdapter adapter = new BFMViewAdapter(activity);
        adapter.setModels(models);

        // The delete and edit listeners below capture the bind-time position, which they later use
        // to read datas.
        holder.recyclerView.setAdapter(adapter);

        //删除条目
        adapter.setDeleteListener(new DeleteClickListener(this, position));
        //编辑条目
        adapter.setEditListener(new EditClickListener(this, position));

        // Extra keys only fill gaps, so for example extras {a:1,b:2} merged into a row {a:5} give
        // {a:5,b:2}, and the row object in datas is modified.
        com.alibaba.fastjson.JSONObject object = datas.getJSONObject(position);
        if(exSourceJson != null) {
            for (String key : exSourceJson.keySet()) {
                if (!object.containsKey(key)) {
                    object.put(key, exSourceJson.get(key));
                }
            }
        }
        if(showNumber){
            // Numbering starts at one, so the row at position 0 gets list_number 1.
            object.put("list_number",position+1);
        }
        ((BFMViewAdapter)holder.recyclerView.getAdapter()).setSourceJson(object.toJSONString());

        // Makes the nested list rebind its fields against the newly set source JSON.
        holder.recyclerView.getAdapter().notifyDataSetChanged();

        // Without an item listener, a finger lift on the nested list is forwarded as a click on
        // updateView, which reports action code 0. Otherwise touches feed a GestureDetector that
        // is built around ItemGestureListener.
        if(contractListener == null) {
            holder.recyclerView.setOnTouchListener(new ContractTouchListener(this,holder));
            holder.updateView.setOnClickListener(new ContractClickListener(this, position));
        }else{
            final GestureDetector gestureDetector = new GestureDetector(activity,
                    new ItemGestureListener(this,position));
            holder.recyclerView.setOnTouchListener(new GestureTouchListener(this,gestureDetector));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only summary entries use view type 1, which selects the extra bottom layout in
        // onCreateViewHolder.
        if(datas.get(position) instanceof ChargeBottomModel){
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null array yields zero rows.
        return datas== null ? 0 : datas.size();
    }

    /**
     * An inner class, so its constructor can use the adapter's activity when it builds the nested
     * list's vertical layout manager.
     */
    public class ContractHolder extends RecyclerView.ViewHolder{

        View updateView;

        RecyclerView recyclerView;

        public ContractHolder(View itemView) {
            super(itemView);

            updateView = itemView.findViewById(R.id.update_rv);
            recyclerView = itemView.findViewById(R.id.bfm_rv);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity,
                    OrientationHelper.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

        }
    }

    /**
     * Defaults to 0, which selects the product-list row layout.
     */
    private int listType;

    /**
     * Item click listener; when set, item touches go through a gesture detector.
     */
    public interface ContractItemListener {
        void onItemClick(String json,int position);
    }

    /**
     * Null by default, which selects the touch-forwarding path in onBindViewHolder.
     */
    ContractItemListener contractListener;
}
