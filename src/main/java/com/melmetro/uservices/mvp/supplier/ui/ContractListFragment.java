/*
 * Displays a contract record, passed in as JSON text, through a view config from the "supplier"
 * group, and lets the caller read the edited values back. newInstance stores the record text and
 * the config id, and onCreate reads them back. initView sets up the RecyclerView and its
 * BFMViewAdapter, and lazyLoad then runs initViewData to parse the config and the record.
 * getResult combines the parsed record with the views the adapter created.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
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

/*
* 合同列表
* */
public class ContractListFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private BFMViewModelGroup viewModelGroup;
    private String uuid;
    private String jsonStr;
    private String configId;
    private JSONObject jsonEntity;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    /**
     * jsonStr must be a JSON object's text, because initViewData parses it with parseObject.
     */
    public static ContractListFragment newInstance(String jsonStr,String config_id) {
        ContractListFragment framgent = new ContractListFragment();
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is switched off so this list does not take part in a parent's nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        initAdpater();
    }

    private void initAdpater() {
        adapter = new BFMViewAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Always reads the config from the "supplier" group for configId. An empty config leaves
     * models and jsonEntity unset; otherwise the record is parsed once into jsonEntity and its
     * re-serialized text becomes the adapter's source.
     */
    private void initViewData() {
        String config_json = null;
        if (TextUtils.isEmpty(config_json)) {
            config_json = StringUtils.getConfigJson(mContext,"supplier", configId);
        }
        if (TextUtils.isEmpty(config_json)) {
            return;
        }
        viewModelGroup = new Gson().fromJson(config_json,BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        // jsonEntity is kept because getResult writes the view values back into this same object.
        jsonEntity = JSON.parseObject(jsonStr);
        adapter.setSourceJson(jsonEntity.toJSONString());
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取结果数据
     * */
    public JSONObject getResult(){
        return BFMViewHelper.applyViews(mContext, jsonEntity,adapter.getCreatedViews(),new String[]{"brands","contract_classes","sale_stores","contract_types"});
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage eventMessage) {
        eventMessage.getKey();
        eventMessage.getStringValue();
    }


    /**
     * Skips registering when already registered, since EventBus throws on a second register call.
     */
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
