/*
 * Shows the header form of a purchase return, prefilled from a source record passed as JSON and
 * laid out from a config looked up by id. Arguments are read in onCreate and the list and adapter
 * are built in initView. The adapter is filled only when lazyLoad runs initViewData. getResult
 * merges what the created views hold back into that same prefilled object.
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
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基本信息
 */
public class ContractListFragment extends BaseLazyFragment {

    private String jsonStr;
    private String defaultText;
    private RecyclerView list;
    private BFMViewAdapter adapter;
    private BFMViewModelGroup viewModelGroup;
    private com.alibaba.fastjson.JSONObject contractJson;
    private String configId;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    public ContractListFragment() {
    }

    /**
     * Arguments go in a Bundle so they survive the system recreating the fragment; onCreate reads
     * them back under the same keys.
     */
    public static ContractListFragment newInstance(String jsonStr,String config_id){
        ContractListFragment framgent = new ContractListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("jsonStr",jsonStr);
        bundle.putString("config_id",config_id);
        framgent.setArguments(bundle);
        return  framgent;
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
        list = view.findViewById(R.id.bfm_rv);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(linearLayoutManager);
        list.setNestedScrollingEnabled(false);
        initAdpater();
    }

    private void initAdpater() {
        adapter = new BFMViewAdapter(mActivity);
        list.setAdapter(adapter);
    }

    private void initViewData() {
        String configStr = null;
        if (TextUtils.isEmpty(configStr)) {
            configStr = StringUtils.getConfigJson(mContext, "purchase_return", configId);
        }
        // With no config for configId the method returns early, leaving the adapter without models
        // and contractJson null.
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        viewModelGroup = gson.fromJson(configStr, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        // jsonStr must be JSON object text, since a null parse result would fail on the first put.
        // A source with uuid "A1" reaches the adapter with purchase_uuid "A1" and uuid "".
        contractJson = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        contractJson.put("purchase_theme", contractJson.getString("theme"));
        contractJson.put("purchase_uuid", contractJson.getString("uuid"));
        contractJson.put("theme", "");
        contractJson.put("uuid", "");
        adapter.setSourceJson(contractJson.toJSONString());
        adapter.notifyDataSetChanged();
    }




    /**
     * Valid only after initViewData has set contractJson. The result is built by
     * BFMViewHelper.applyViews from contractJson, the views the adapter has created and the four
     * listed keys.
     */
    public com.alibaba.fastjson.JSONObject getResult() {
        return BFMViewHelper.applyViews(mContext, contractJson, adapter.getCreatedViews(), new String[]{"brands", "contract_classes", "sale_stores", "contract_types"});
    }

    /**
     * Event 接收消息方法
     *
     * @param eventMessage 消息实体
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage) {
        eventMessage.getKey();
        eventMessage.getStringValue();
    }


    /**
     * 初始化 EventBus
     */
    private void initEventBus() {
        // register throws if this subscriber is already registered, so the check keeps a repeated
        // onCreate on the same instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus holds no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
