/*
 * Builds a form whose rows come from a stored JSON layout and fills those rows from a source JSON
 * object given at creation. onCreate registers with EventBus and reads the source JSON and the
 * config id from the arguments. initView sets up a vertical list with its adapter. lazyLoad then
 * loads the layout for the config id and hands its models and the source JSON to the adapter.
 * getResult merges the values of the created row views back into the parsed source object. For one
 * config id, an EventBus message refills the sixth row with a new value.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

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
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfigFormFragment extends BaseLazyFragment {
    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private LineItemDecoration itemDecoration;
    private String jsonStr;
    /**
     * Layout models parsed in initViewData. The event handler keeps them so it can bind row 5
     * again.
     */
    private BFMViewModelGroup viewModelGroup;
    /**
     * Parsed source object that getResult merges the view values into. It stays null until
     * initViewData has reached its parse step.
     */
    private JSONObject jsonObject;
    private String configTitle;
    private String configId;

    /**
     * The config id is stored under "config_id" and onCreate reads it back under the same key, so
     * the two keys must match.
     */
    public static ConfigFormFragment newInstance(String jsonStr, String configId) {
        ConfigFormFragment framgent = new ConfigFormFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("config_id", configId);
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
        // Registration is paired with the unregister in onDestroy. The isRegistered check in
        // initEventBus keeps a repeated onCreate from registering twice.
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        initAdpater();
    }

    private void initAdpater() {
        adapter = new BFMViewAdapter(mActivity);
        // Every non-empty config id except "config_depot_out_add_other" gets divider lines. The
        // null check keeps a repeated call from stacking a second decoration on the list.
        if (!TextUtils.isEmpty(configId) && !configId.equals("config_depot_out_add_other")) {
            if (itemDecoration == null) {
                itemDecoration = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
        recyclerView.setAdapter(adapter);
    }

    private void initViewData() {
        // Layouts are looked up in the "depot" group by default. Only the purchase-return link
        // config uses "purchase_return", so "config_depot_out_add_base_purchase_return_link"
        // resolves to the key "purchase_return".
        String configKey = "depot";
        switch (configId) {
            case "config_depot_out_add_base_purchase_return_link":
                configKey = "purchase_return";
                break;
        }
        String configJson = StringUtils.getConfigJson(mContext, configKey, configId);
        // With no stored layout the adapter gets no models, and jsonObject stays null for
        // getResult.
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        // Gson parses the layout into typed models, while fastjson parses the source data below
        // into a JSONObject that getResult can merge into.
        viewModelGroup = new com.google.gson.Gson().fromJson(configJson, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        jsonObject = JSON.parseObject(jsonStr);
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Depends on lazyLoad having run, so that jsonObject and the adapter's created views exist.
     */
    public JSONObject getResult() {
        return BFMViewHelper.applyViews(mContext, jsonObject, adapter.getCreatedViews());
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        int key = event.getKey();
        String stringValue = event.getStringValue();
        int intValue = event.getIntValue();
        switch (key) {
            case RequestCodes.CODE_2019060401:
                // Only the purchase-return link form reacts to this code. Other forms ignore it.
                if(!configId.equals("config_depot_out_add_base_purchase_return_link")){
                    return;
                }
                if (adapter == null || viewModelGroup == null){
                    return;
                }
                // Index 5 is touched only when at least six models and six created views exist.
                // With five rows, for example, the message is ignored.
                if (adapter.getCreatedViews() == null || viewModelGroup.getData() == null || viewModelGroup.getData().size() <= 5 || adapter.getCreatedViews().size() <= 5){
                    return;
                }
                 adapter.getCreatedViews().get(5).setDatas(viewModelGroup.getData().get(5),stringValue);
                break;
        }
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
