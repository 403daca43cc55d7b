/*
 * Shows the product lines of a receipt in a RecyclerView and packages them for submission.
 * onCreate reads the "jsonStr" argument, initView builds the list and its adapter, and lazyLoad
 * then attaches the adapter, loads the column models from the "receipt" config and parses the
 * argument into the shared products array. setProducts can replace that array from outside, and
 * getResult turns it into the submit payload. The fragment registers on the default EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.tabs.pager.ContractListAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiptAddFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;

    private ContractListAdapter adapter;
    /**
     * Only assigned here, so getResult sends an empty string under "costItemId".
     */
    private String costItemId="";

    @Override
    protected void initToolbar(com.melmetro.uservices.base.toolbar.ToolbarHelper toolbarHelper) {

    }

    /**
     * Keeping the JSON in the arguments bundle lets onCreate read it back, also when the system
     * recreates the fragment.
     */
    public static ReceiptAddFragment newInstance(String jsonStr) {
        ReceiptAddFragment framgent = new ReceiptAddFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_receipt_add;
    }

    /**
     * lazyLoad relies on initView having run, since both steps use recyclerView and adapter;
     * initConfig goes first because it attaches the adapter that initData fills.
     */
    @Override
    protected void lazyLoad() {
        initConfig();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second register call from throwing; it pairs with the
        // unregister in onDestroy.
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created here but is only attached to the list in initConfig.
        adapter = new ContractListAdapter(getActivity());
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));
    }

    private void initConfig() {
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ReceiptAddEditItemClickListener(this));
        String dataJson = StringUtils.getConfigJson(mContext, "receipt", "config_receipt_add_product_list");
        // With no config the adapter and row listener are already attached but no column models
        // are set.
        if (TextUtils.isEmpty(dataJson)) return;
        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
        BFMViewModelGroup bfmViewModelGroup = gsonParser.fromJson(dataJson, BFMViewModelGroup.class);
        adapter.setModels(bfmViewModelGroup.getData());
    }

    private String jsonStr;
    com.alibaba.fastjson.JSONArray products;

    /**
     * With update false only the field changes and the list is not redrawn, yet getResult and the
     * row listener already see the new array.
     */
    public void setProducts(com.alibaba.fastjson.JSONArray goodLists, boolean update) {
        products = goodLists;
        if (update) {
            adapter.setDatas(products);
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        if (TextUtils.isEmpty(jsonStr)) {
            // An empty argument gives an empty array instead of null, so getResult reports that
            // nothing was added rather than failing.
            products = new com.alibaba.fastjson.JSONArray();
            return;
        }
        products = com.alibaba.fastjson.JSON.parseArray(jsonStr);
        // A null or empty parse result hides the list; a null result also leaves products null,
        // which getResult handles.
        if (products == null || products.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setDatas(products);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage) {
        eventMessage.getKey();
        eventMessage.getIntValue();
        eventMessage.getStringValue();
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns null after a toast when there are no products, so callers must check for null.
     * Example: products [{"invoiceMoney":"100"}] yields
     * {"product_info":[{"invoiceMoney":"100","bill_money":"100","tax_money":"100"}],"costItemId":""}.
     */
    public com.alibaba.fastjson.JSONObject getResult() {
        if (products == null || products.size() == 0) {
            ToastUtils.showToast(mContext, "请添加费用！");
            return null;
        }
        fillMoneyFields();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("product_info", products);
        jsonObject.put("costItemId", costItemId);
        return jsonObject;
    }

    // bill and tax amounts both take the invoice amount
    public void fillMoneyFields() {
        // Changes the product objects in place, and a line without invoiceMoney gets null in both
        // fields; callers must make sure products is not null, as getResult does.
        for (int i = 0; i < products.size(); i++) {
            products.getJSONObject(i).put("bill_money", products.getJSONObject(i).get("invoiceMoney"));
            products.getJSONObject(i).put("tax_money", products.getJSONObject(i).get("invoiceMoney"));
        }
    }
}
