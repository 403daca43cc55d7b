/*
 * Shows and edits a list of fee rows held as a JSON array, and hands them back as a result object.
 * onCreate reads the arguments and initView binds the views; lazyLoad then attaches the adapter
 * config before loading rows, so the views must exist by then. EventBus messages add or replace
 * rows, and the dialog listeners remove them by reaching into the package-private list, adapter
 * and view fields. After each change the list is pushed to the adapter and the total is summed
 * again from the rows.
 */
package com.melmetro.uservices.mvp.cost_income;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.tabs.pager.ContractListAdapter;
import com.melmetro.uservices.mvp.charge.model.ChargePriceModel;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The three amounts start at 0 and are replaced from the arguments in onCreate, where -1 marks an
 * argument that was not supplied.
 */
public class CostIncomeAddFragment extends BaseLazyFragment {    private double receivableAmount =0;
    private double totalAmount=0;
    private double realAmount=0;
    private  String detailJson;
    private  String transValue="";
    private TextView moneyText,addButton;
    private View chargeLayout;
    private List<ChargePriceModel> chargePrices;
    RecyclerView recyclerView;


    ContractListAdapter adapter;

    /**
     * Forwarded unchanged to the editor activity; it stays null unless setExtraJson is called
     * before a row is added or edited.
     */
    String extraJson;
    TabItemModel tabItem;


    /**
     * Rows shared with the listener classes. The list stays null until initData runs with a tab
     * item and key name, and it becomes an empty array when no detail JSON was passed.
     */
    JSONArray detailList;

    @Override
    protected void initToolbar(ToolbarHelper helper) {}

    public static CostIncomeAddFragment newInstance(String detailJson,TabItemModel ziduanItem,double receivableAmount,double totalAmount,double realAmount){
        CostIncomeAddFragment fragment = new CostIncomeAddFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr",detailJson);
        bundle.putString("tabJson", JSON.toJSONString(ziduanItem));
        //应收
        bundle.putDouble("receivable_amount", receivableAmount);
        bundle.putDouble("total_amount", totalAmount);
        bundle.putDouble("real_amount", realAmount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cost_income_add;
    }

    @Override
    protected void lazyLoad() {
        initConfig();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before the views exist, lets row events arrive from creation onward;
        // onDestroy unregisters.
        initEventBus();
        if (getArguments() != null) {
            detailJson = getArguments().getString("jsonStr");
            realAmount=getArguments().getDouble("real_amount",-1);
            // Both totalAmount and receivableAmount start from the receivable argument;
            // total_amount is read only later in initData, and only when detail JSON was given.
            totalAmount=getArguments().getDouble("receivable_amount",-1);
            receivableAmount=totalAmount;
            String tabJson = getArguments().getString("tabJson");
            if(!TextUtils.isEmpty(tabJson)){
                tabItem= JSON.parseObject(tabJson, TabItemModel.class);
            }
        }

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        recyclerView=rootView.findViewById(R.id.bfm_rv);
        addButton=rootView.findViewById(R.id.add_tx);
        chargeLayout=rootView.findViewById(R.id.charge_lv);
        moneyText=rootView.findViewById(R.id.money_tx);
        addButton.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here but attached to the list only in initConfig, and only when a
        // tab item exists.
        adapter=new ContractListAdapter(getActivity());
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));

    }

    private void initConfig() {
        if (tabItem == null) {return;}
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ItemEditListener(this));
        adapter.setContractListener(new ItemDeleteListener(this));
        // The config is looked up by the cost_income group and the tab's config id; with no
        // config, the listeners are set but the adapter gets no models.
        String config= StringUtils.getConfigJson(mContext,"cost_income",tabItem.getConfig_id());
        if(TextUtils.isEmpty(config)){return;}
        BFMViewModelGroup g= new Gson().fromJson(config, BFMViewModelGroup.class);
        adapter.setModels(g.getData());
    }


    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    private void initData() {
        if (tabItem==null) {return;}
        if (TextUtils.isEmpty(tabItem.getKeyName())) {return;}
        // An empty detail string yields an empty array and returns before the visibility toggles
        // below, so the list and add button keep their layout state.
        if(TextUtils.isEmpty(detailJson)){detailList=new JSONArray();return;}
        else {
            detailList = JSON.parseArray(detailJson);
            // -1 is the "not supplied" default, so the passed totals are used only when both were
            // given; the shown total is always summed from the rows.
            if(getArguments().getDouble("receivable_amount",-1)!=-1&&getArguments().getDouble("total_amount",-1)!=-1) {
                totalAmount = getArguments().getDouble("total_amount", -1);
                receivableAmount = getArguments().getDouble("receivable_amount", -1);
                updateTotal(detailJson);
                chargeLayout.setVisibility(View.VISIBLE);
            } else {updateTotal(detailJson);}
        }

        if(detailList==null||detailList.size()==0){
            recyclerView.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setDatas(detailList);
            adapter.notifyDataSetChanged();
        }
    }
    void updateTotal(String details){
        // The parsed list serves only to test emptiness; the sum reads detailList, so callers must
        // pass a string made from that same array.
        chargePrices = JSON.parseArray(details, ChargePriceModel.class);
        if(chargePrices==null||chargePrices.size()==0){
            chargeLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
         }else{
            double total=0;
               // For example, rows with payment_amount "10.5" and "4.5" sum to 15.0, which is
               // shown as "¥" followed by its formatMoney text.
               for (int i=0;i<detailList.size();i++){
                   total=total+StringUtils.toDouble(detailList.getJSONObject(i).getString("payment_amount"));
               }
            moneyText.setText("¥"+ StringUtils.formatMoney(total));
            chargeLayout.setVisibility(View.VISIBLE);
         }
    }
    /**
     * ThreadMode.MAIN delivers on the main thread, so the list and views can be touched directly
     * here.
     */
    @Subscribe(sticky = false,threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage){
        int key=eventMessage.getKey();
        int position=eventMessage.getIntValue();
        String json=eventMessage.getStringValue();
        switch (key){
            case RequestCodes.CODE_2019110601:
                // Position -1 appends the row; any other value replaces the row at that index,
                // which must lie inside the list.
                if(position==-1)
                detailList.add(JSON.parseObject(json));
                else
                    detailList.set(position,JSON.parseObject(json));
                // Normalizing runs over every row, not just the new one; reapplying it to rows
                // already normalized changes nothing further.
                normalizeDetails();
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setDatas(detailList);
                adapter.notifyDataSetChanged();
                updateTotal(detailList.toJSONString());
                break;
                case RequestCodes.CODE_2019111517:
                transValue=json;
                break;
            default:
                break;
        }
    }
    private void initEventBus() {
        // EventBus throws when a subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Returns null after a toast when there are no rows; otherwise it wraps the rows under
     * detail_params.
     */
    public JSONObject getResult(){
        if(detailList==null||detailList.size()==0){
            ToastUtils.showToast(mContext,"请添加费用！");
            return null;
        }
        JSONObject object=new JSONObject();
        object.put("detail_params", detailList);
        return object;
    }
    private void normalizeDetails(){
        for (int i=0;i<detailList.size();i++){

            detailList.getJSONObject(i).put("amount",detailList.getJSONObject(i).get("payment_amount"));

            // A name such as "Fee,42" becomes name "Fee" and product_id "42"; names without a
            // comma are left as they are, and any third part is dropped.
            String[] d=detailList.getJSONObject(i).getString("name").split(",");
            if(d.length>1){
                detailList.getJSONObject(i).put("name", d[0]);
                detailList.getJSONObject(i).put("product_id", d[1]);
            }
            // Strips the same three summary keys that onClick sends to the editor, so only per-row
            // fields remain.
            detailList.getJSONObject(i).remove("receivable_amount");
            detailList.getJSONObject(i).remove("have_receivable");
            detailList.getJSONObject(i).remove("total_amount");
        }
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.add_tx:
                // The editor receives the fragment's three amounts as context, with position -1,
                // the value the event handler treats as an append.
                JSONObject json = new JSONObject();
                json.put("total_amount", totalAmount);
                json.put("have_receivable", realAmount);
                json.put("receivable_amount", receivableAmount);
               CostIncomeAddEditActivity.start(mContext,"费用添加",-1, json.toJSONString(),extraJson);
                break;
            default:
                break;

        }
    }

    /**
     * The positive listener deletes the row at this position; the negative one only closes the
     * dialog.
     */
    void confirmDelete(int position){
        new MaterialDialog.Builder(mActivity)
                .content((CharSequence) "是否删除此收费项？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new ConfirmDeleteListener(this, position))
                .onNegative(new CancelDialogListener(this))
                .show();
    }

}
