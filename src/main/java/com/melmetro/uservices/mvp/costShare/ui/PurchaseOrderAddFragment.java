/*
 * Lists the products added to a purchase order and spreads a shared cost over them in proportion
 * to each product's total price. setProducts supplies the products and also keeps their JSON in
 * shareJson. A CODE_2020022001 bus event carrying the amount runs apportionPrice, which writes
 * apportion_price into each product and redraws the list. getResult wraps the product array under
 * productParams. The add button, shown only when isShowAddGood is true, opens the spare-part list.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.mvp.customer.model.ContractGoodPriceModel;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购单列表
 */

public class PurchaseOrderAddFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private View expenditureView;
    private TextView addButton, purchaseMoneyView, repayMoneyView;
    private WorkListAdapter adapter;
    /**
     * Package-private so that CostShareItemClickListener can read the tab's next key name.
     */
    TabItemModel tabItem;
    /**
     * Holds the JSON of the current products, set by setProducts. apportionPrice parses it, so its
     * entries line up by index with productArray.
     */
    private String shareJson;
    /**
     * Read from the arguments; Bundle.getBoolean returns false when the key is absent, and
     * newInstance stores false.
     */
    private Boolean showAddGood;
    private List<ContractGoodPriceModel> productList;
    private  JSONArray productArray;

    @Override
    protected void initToolbar(ToolbarHelper helper) {
    }

    public static PurchaseOrderAddFragment newInstance(TabItemModel tab) {
        PurchaseOrderAddFragment framgent = new PurchaseOrderAddFragment();
        Bundle args = new Bundle();
        args.putString("tabJson", JSON.toJSONString(tab));
        args.putBoolean("isShowAddGood", false);
        framgent.setArguments(args);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_order_add;
    }

    @Override
    protected void lazyLoad() {
        // The config runs first so the adapter is attached and has its models before the data is
        // prepared.
        initConfig();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            showAddGood = bundle.getBoolean("isShowAddGood");
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
                tabItem = JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        addButton = (TextView) view.findViewById(R.id.add_tx);
        purchaseMoneyView = (TextView) view.findViewById(R.id.purchase_money);
        repayMoneyView = (TextView) view.findViewById(R.id.repay_money);
        expenditureView =  view.findViewById(R.id.expenditure_lv);
        // The fragment itself is the click listener, and clicks arrive in onClick.
        addButton.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here but attached to the list only in initConfig, and only when
        // tabItem is set.
        adapter = new WorkListAdapter(getActivity());
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));

        if(showAddGood){
            addButton.setVisibility(View.VISIBLE);
        }else{
            addButton.setVisibility(View.GONE);
        }
    }

    private void initConfig() {
        if (tabItem == null) {
            return;
        }
        recyclerView.setAdapter(adapter);
        // Item taps go to CostShareItemClickListener.
        adapter.setOperationListener(new CostShareItemClickListener(this));

        // Unlike the other fragments, this list uses a fixed config id rather than one taken from
        // the tab.
        String configStr = StringUtils.getConfigJson(mContext, "cost_share", "config_charge_apportion_info_list");
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        BFMViewModelGroup viewModelGroup = new com.google.gson.Gson().fromJson(configStr, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
    }

    private void initData() {
        if (tabItem == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItem.getKeyName())) {
            return;
        }
        // With no products yet, an empty array is prepared so that getResult asks for products to
        // be added.
        if (TextUtils.isEmpty(shareJson)) {
            productArray = new JSONArray();
        }
    }

    // 计算
    private void apportionPrice(String shareMoney){

        // For example, products with total_price 100 and 300 and a shareMoney of "80" give a total
        // of 400 and scales of 0.25 and 0.75. apportion_price then becomes 20 and 60 before
        // formatMoney formats them.
        double shareFee = StringUtils.toDouble(shareMoney);
        productList = JSON.parseArray(shareJson,ContractGoodPriceModel.class);
        // With no products, the expenditure view is hidden and CODE_2019041502 is posted with "0"
        // so listeners see a zero amount.
        if (productList == null || productList.size() == 0) {
            expenditureView.setVisibility(View.GONE);
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041502, String.valueOf(0)));
            return;
        }
        double totalPrice = 0d;
        for (ContractGoodPriceModel replyModel : productList) {
            double totalPriceItem = replyModel.getTotal_price();
            totalPrice = totalPrice + totalPriceItem;
        }

        for (int i = 0; i < productList.size(); i++) {
            ContractGoodPriceModel replyModel = productList.get(i);
            double priceItem = replyModel.getTotal_price();
            double priceScale = priceItem / totalPrice;
            // new BigDecimal(double) keeps the double's exact binary value, so the product is only
            // as precise as priceScale. It is turned back into a double for formatting.
            BigDecimal app_price = new BigDecimal(priceScale).multiply(new BigDecimal(shareFee));
            // Writes into productArray by index, relying on shareJson having been serialized from
            // this same array in setProducts.
            productArray.getJSONObject(i).put("apportion_price",StringUtils.formatMoney(app_price.doubleValue()));
        }

        adapter.setDatas(productArray);
        adapter.notifyDataSetChanged();
    }

    /*******************************************************************************************
     ***********************
     * 通讯总线处理
     ***********************
     *******************************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        int intValue = msg.getIntValue();
        String stringValue = msg.getStringValue();
        switch (key) {
            // Only CODE_2020022001 is handled; its string value is the amount to share.
            case RequestCodes.CODE_2020022001:
                apportionPrice(stringValue);
                break;
        }
    }


    private void initEventBus() {
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public JSONObject getResult() {
        // A null return, together with the toast, tells the caller that no products were set.
        if(productArray == null || productArray.size()==0){
            ToastUtils.showToast(mContext, "请添加产品！");
            return null;
        }

        JSONObject jsonEntity = new JSONObject();
        jsonEntity.put("productParams", productArray);
        return jsonEntity;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.add_tx) {
            // 跳转配件
            Intent intent = new Intent(mContext, SpareApplyListActivity.class);
            intent.putExtra("isApply", 4);
            intent.putExtra("pack_list", 0);
            startActivity(intent);
        }
    }

    public void setProducts(JSONArray productArray){
        this.productArray = productArray;
        // shareJson is refreshed from the new array so that a later apportionPrice sees the same
        // products in the same order.
        this.shareJson = this.productArray.toJSONString();
        // Uses recyclerView and adapter, so it must be called after initView.
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setDatas(productArray);
        adapter.notifyDataSetChanged();
    }
}
