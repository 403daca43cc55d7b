/*
 * Shows a form built from the "receipt" config named by the config_id argument and seeds it with
 * the record parsed from the jsonStr argument. lazyLoad sets the adapter's models, optionally
 * fills contract fields, then passes the record as source JSON. getResult reads the edited values
 * back from the views the adapter created, and updateInvoiceMoney pushes one value into that form.
 * Both therefore need lazyLoad to have run.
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
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiptContractListFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;

    private String jsonStr, configId;
    private BFMViewAdapter adapter;
    private com.alibaba.fastjson.JSONObject dataEntity;
    private BFMViewModelGroup viewModelGroup;
    private String placeholderText;

    @Override
    protected void initToolbar(com.melmetro.uservices.base.toolbar.ToolbarHelper toolbarHelper) {

    }

    /**
     * Both values go into the arguments bundle so onCreate can restore them after recreation.
     */
    public static ReceiptContractListFragment newInstance(String jsonStr, String config_id) {
        ReceiptContractListFragment framgent = new ReceiptContractListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("config_id", config_id);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contract_list;
    }

    @Override
    protected void lazyLoad() {
        initViewData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            configId = getArguments().getString("config_id");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Turning off nested scrolling keeps this list from taking part in scrolling with an
        // enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        initAdpater();
    }

    private void initAdpater() {
        adapter = new BFMViewAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    private void initViewData() {
        String config = "";
        if (TextUtils.isEmpty(config)) {
            config = StringUtils.getConfigJson(mContext, "receipt", configId);
        }
        // With no config the method returns before dataEntity is parsed, so dataEntity stays null.
        if (TextUtils.isEmpty(config)) return;
        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
        viewModelGroup = gsonParser.fromJson(config, BFMViewModelGroup.class);
        // Models are set before the source JSON, and notifyDataSetChanged runs only after both, so
        // rows are bound once with their values.
        adapter.setModels(viewModelGroup.getData());
        dataEntity = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        // Only the base form gets money and theme filled before it is shown.
        if (StringUtils.isEqual("config_receipt_add_base", configId)) {
            fillContractFields();
        }
        adapter.setSourceJson(dataEntity.toJSONString());
        adapter.notifyDataSetChanged();
    }

    // money takes the remaining amount; theme becomes "theme/nu" where both are set
    private void fillContractFields() {
        // Example: {"rest_money":"500","theme":"A","nu":"N1"} gives money "500" and theme "A/N1";
        // an empty theme takes nu alone, and an empty nu leaves theme unchanged.
        String temp = dataEntity.getString("rest_money");
        dataEntity.put("money", temp);
        if (StringUtils.isEmpty(dataEntity.getString("theme"))) {
            dataEntity.put("theme", dataEntity.getString("nu"));
        } else if (!StringUtils.isEmpty(dataEntity.getString("nu"))) {
            dataEntity.put("theme", dataEntity.getString("theme") + "/" + dataEntity.getString("nu"));
        } else {
            dataEntity.put("theme", dataEntity.getString("theme"));
        }
    }

    /**
     * Merges the values held by the adapter's created views into dataEntity, passing the four
     * listed keys to BFMViewHelper.applyViews.
     */
    public com.alibaba.fastjson.JSONObject getResult() {
        return BFMViewHelper.applyViews(mContext, dataEntity, adapter.getCreatedViews(), new String[]{"brands", "contract_classes", "sale_stores", "contract_types"});
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage) {
        eventMessage.getKey();
        eventMessage.getStringValue();
    }

    public void updateInvoiceMoney(String invoice_money) {
        // Other configs ignore the call; the base form needs at least six created views, since the
        // value goes into the one at index 5.
        if (!StringUtils.isEqual("config_receipt_add_base", configId)) return;
        BFMBaseView bfmBaseView = adapter.getCreatedViews().get(5);
        bfmBaseView.setValueText(invoice_money);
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
}
