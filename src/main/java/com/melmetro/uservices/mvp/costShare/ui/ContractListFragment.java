/*
 * Shows an editable list of configured views for one record and collects the edited values back.
 * onCreate reads the record JSON and a config id from the arguments, and initView builds the list
 * and its adapter. lazyLoad loads the `cost_share` view config and fills the adapter with the
 * record. bindJsonData sends a node list to the second view and keeps it. getResult then merges
 * the view input into the record parsed by lazyLoad and resolves node_type from that kept node
 * list.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分摊信息
 */
public class ContractListFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    /**
     * jsonStr is the record to edit and configId selects the view config; both are taken from the
     * arguments bundle in onCreate.
     */
    private String jsonStr, configId;

    /**
     * Parsed from jsonStr in initViewData and used as the base that getResult fills with view
     * input.
     */
    private JSONObject resultJson;
    /**
     * Set by bindJsonData. Each element maps node-type keys to display text, which getResult uses
     * to turn node_type_desc back into node_type.
     */
    private JSONArray nodeList;

    private BFMViewModelGroup viewModelGroup;


    @Override
    protected void initToolbar(ToolbarHelper helper) {
    }

    /**
     * The argument keys written here must match the ones onCreate reads.
     */
    public static ContractListFragment newInstance(String jsonStr, String configId) {
        ContractListFragment framgent = new ContractListFragment();
        Bundle args = new Bundle();
        args.putString("jsonStr", jsonStr);
        args.putString("config_id", configId);
        framgent.setArguments(args);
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
        // Registering in onCreate and unregistering in onDestroy keeps the subscription for the
        // fragment's whole lifetime, not only while its view exists.
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            configId = getArguments().getString("config_id");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 不惯性滑动
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter must exist before lazyLoad or bindJsonData use it; bindJsonData does nothing
        // while it is still null.
        initAdpater();
    }

    private void initAdpater() {
        adapter = new BFMViewAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    private void initViewData() {

        String configStr = null;
        if (TextUtils.isEmpty(configStr)) {
            // The config is looked up by the `cost_share` module and configId. An empty result
            // returns before the adapter is filled, which also leaves resultJson null.
            configStr = StringUtils.getConfigJson(mContext, "cost_share", configId);
        }
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        viewModelGroup = new com.google.gson.Gson().fromJson(configStr, BFMViewModelGroup.class);
        // Models are set first, then the source record, and a single notify redraws both.
        adapter.setModels(viewModelGroup.getData());

        resultJson = JSON.parseObject(jsonStr);

        // The adapter gets a serialized string, so nothing done through the adapter changes
        // resultJson until getResult applies the views.
        adapter.setSourceJson(resultJson.toJSONString());
        adapter.notifyDataSetChanged();
    }


    public JSONObject getResult() {
        // applyViews gets the stored record and every view the adapter created; if it returns
        // null, getResult returns null as well.
        JSONObject resultJson = BFMViewHelper.applyViews(mContext, this.resultJson, adapter.getCreatedViews());
        if (resultJson == null) {
            return null;
        }

        // For example, with nodeList [{"2":"Repair"},{"5":"Install"}] and node_type_desc
        // "Install", the first element has no match and the second sets node_type to "5". The
        // break only leaves the inner key loop, so a match in a later element overwrites an
        // earlier one.
        if (nodeList != null) {
            for (int i = 0; i < nodeList.size(); i++) {
                JSONObject jsonObject = nodeList.getJSONObject(i);
                for (String key : jsonObject.keySet()) {
                    String value = jsonObject.getString(key);
                    if (StringUtils.isEqual(value, resultJson.getString("node_type_desc"))) {
                        resultJson.put("node_type", key);
                        break;
                    }
                }
            }
        }

        return resultJson;
    }


    /*******************************************************************************************
     ***********************
     * 通讯总线处理
     ***********************
     *******************************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        String stringValue = msg.getStringValue();
    }


    private void initEventBus() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 绑定数据
     *
     * @param jsonStr
     */
    public void bindJsonData(String jsonStr) {
        // Before initView the adapter is null and the call is dropped, so nodeList also stays
        // unset.
        if (adapter != null) {

            JSONObject nodeJson = new JSONObject();
            // nodeList is kept even when no view receives it, so getResult can still resolve
            // node_type.
            nodeList = JSON.parseArray(jsonStr);
            nodeJson.put("node_list", nodeList);

            // Index 1 assumes the second configured view is the one that takes node_list; nothing
            // is bound while fewer than two views or models exist.
            if (adapter.getCreatedViews().size() > 1 && adapter.getModels().size() > 1) {
                BFMBaseView view = adapter.getCreatedViews().get(1);
                view.setDatas(adapter.getModels().get(1), nodeJson.toJSONString());
            }
        }
    }
}
