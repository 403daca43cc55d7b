/*
 * Shows one section of a purchase plan form as a vertical list of rows built from a config.
 * configId picks the config JSON. initViewData parses it with Gson and hands the rows and the
 * source JSON string to BFMViewAdapter, and getResult later reads the entered values back from the
 * adapter's created views. EventBus messages and setDataForViews push new data into rows at fixed
 * positions, so they depend on the row order in each config. The fragment registers for events in
 * onCreate and unregisters in onDestroy. initViewData uses the adapter, so initView must run
 * before it.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractListFragment extends BaseLazyFragment{

    private RecyclerView recyclerView;
    /**
     * jsonStr is the source data as raw JSON; configId names the row config to load and also gates
     * the divider and the handlers for rows 6 and 7.
     */
    private String jsonStr, configId;
    /**
     * Parsed copy of jsonStr, passed to BFMViewHelper.applyViews in getResult.
     */
    private com.alibaba.fastjson.JSONObject jsonData;
    private BFMViewAdapter adapter;
    /**
     * Kept in a field so that only one divider is ever added, even if the adapter is set up again.
     */
    private LineItemDecoration decoration;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contract_list;
    }

    @Override
    protected void lazyLoad() {
        initViewData();
    }

    /**
     * The argument keys "jsonStr" and "config_id" must match the keys read back in onCreate.
     */
    public static ContractListFragment newInstance(String jsonStr, String configId) {
        ContractListFragment framgent = new ContractListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("config_id", configId);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets events arrive before the view exists; each handler checks
        // adapter for null for that reason.
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            configId = getArguments().getString("config_id");
        }

    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {
        super.initView(parentView, savedInstanceState);
        recyclerView = (RecyclerView) parentView.findViewById(R.id.bfm_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not take nested scroll events itself.
        recyclerView.setNestedScrollingEnabled(false);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new BFMViewAdapter(mActivity);
        // There is no divider when configId is empty or is "config_purchase_plan_add_other". The
        // decoration null check stops a repeated initView from stacking a second divider on the
        // list.
        if (!TextUtils.isEmpty(configId) && !configId.equals("config_purchase_plan_add_other") && decoration == null) {
            decoration = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
    }

    private BFMViewModelGroup viewModelGroup;

    private void initViewData() {
        String config = null;
        if (TextUtils.isEmpty(config)) {
            config = StringUtils.getConfigJson(mContext, "purchaseplan",configId);
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        // The order of models in the config decides the row indices that the event handlers and
        // setDataForViews later address.
        viewModelGroup = new com.google.gson.Gson().fromJson(config, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        jsonData = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the same string to rows 1, 3 and 2, in that order. This does nothing before initView
     * has created the adapter, and it needs at least four created rows.
     */
    public void setDataForViews(String dataForViews) {
        if (adapter != null) {
            adapter.getCreatedViews().get(1).setDatas(adapter.getModels().get(1), dataForViews);
            adapter.getCreatedViews().get(3).setDatas(adapter.getModels().get(3), dataForViews);
            adapter.getCreatedViews().get(2).setDatas(adapter.getModels().get(2), dataForViews);
        }
    }

    /**
     * Passes the parsed source JSON, the created row views and four key names to
     * BFMViewHelper.applyViews, and returns its result. It needs initView to have run, since
     * adapter is read without a check.
     */
    public com.alibaba.fastjson.JSONObject getResult() {
        return BFMViewHelper.applyViews(mContext, jsonData, adapter.getCreatedViews(), new String[]{"brands", "contract_classes", "sale_stores", "contract_types"});
    }

    /**
     * Each request code updates fixed row positions with the message's string value, then returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage message) {
        int key = message.getKey();
        String value = message.getStringValue();
        if (key == RequestCodes.CODE_2019122701) {
            if (adapter == null)
                return;
            // Both the model list and the created views must hold at least 6 entries so that
            // indices 4 and 5 exist; a config with 5 rows leaves here unchanged.
            if (viewModelGroup == null || adapter.getCreatedViews() == null || viewModelGroup.getData() == null || viewModelGroup.getData().size() <= 5 || adapter.getCreatedViews().size() <= 5)
                return;
            adapter.getCreatedViews().get(4).setDatas(viewModelGroup.getData().get(4), value);
            adapter.getCreatedViews().get(5).setDatas(viewModelGroup.getData().get(5), value);
            return;
        }
        if (key == RequestCodes.CODE_20190304) {
            if (adapter == null)
                return;
            if (viewModelGroup == null || adapter.getCreatedViews() == null || viewModelGroup.getData() == null || viewModelGroup.getData().size() <= 5 || adapter.getCreatedViews().size() <= 5)
                return;
            // This code only updates row 5; the previous code updated rows 4 and 5.
            adapter.getCreatedViews().get(5).setDatas(viewModelGroup.getData().get(5), value);
            return;
        }
        if (key == RequestCodes.CODE_2019122702) {
            if (adapter == null)
                return;
            // Rows 6 and 7 are updated only under the "config_purchase_plan_add_base" config.
            // There is no size check here, so that config is expected to create at least 7 rows,
            // or 8 for the next code.
            if (!TextUtils.isEmpty(configId) && configId.equals("config_purchase_plan_add_base")) {
                adapter.getCreatedViews().get(6).setDatas(adapter.getModels().get(6), value);
            }
            return;
        }
        if (key == RequestCodes.CODE_2020010401) {
            if (adapter == null)
                return;
            if (!TextUtils.isEmpty(configId) && configId.equals("config_purchase_plan_add_base")) {
                adapter.getCreatedViews().get(7).setDatas(adapter.getModels().get(7), value);
            }
            return;
        }
    }

    private void initEventBus() {
        // EventBus rejects a second register call for the same subscriber, so the check keeps
        // repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
