/*
 * Builds a list of config-driven views from the "charge" config chosen by config_id, fills it from
 * the JSON passed in the arguments, and lets the host read the values back. onCreate reads the
 * arguments and registers for events. initView sets up the RecyclerView and adapter, and lazyLoad
 * then fills it through initViewData. updateDatas refreshes rows 1 to 3 with new JSON, and
 * getResult hands the stored JSON object and the created views to BFMViewHelper.applyViews.
 */
package com.melmetro.uservices.mvp.charge.ui;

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
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合同费用列表
 */

public class ChargeContractListFragment extends BaseLazyFragment  {

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;

    /**
     * Selects the config to load and decides whether row dividers are drawn.
     */
    private String configId;
    private LineItemDecoration itemDecoration;
    private String configTitle, jsonStr;
    private BFMViewModelGroup viewModelGroup;
    /**
     * Parsed from jsonStr in initViewData. It stays null until a config has been found, and
     * getResult passes it on as it is.
     */
    private com.alibaba.fastjson.JSONObject jsonObject;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contract_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    /**
     * Both values travel in the arguments Bundle and are read back in onCreate.
     */
    public static ChargeContractListFragment newInstance(String jsonStr, String configId) {
        ChargeContractListFragment framgent = new ChargeContractListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("config_id", configId);
        framgent.setArguments(bundle);
        return framgent;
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
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        initAdpater();
    }

    private void initAdpater() {
        adapter = new BFMViewAdapter(mActivity);
        // A divider is added only when configId is non-empty and is not "config_charge_add_other".
        // The null check stops a second call from stacking a second decoration.
        if (!TextUtils.isEmpty(configId)&&!configId.equals("config_charge_add_other")) {
            if (itemDecoration == null) {
                itemDecoration = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
        recyclerView.setAdapter(adapter);
    }

    private void initViewData() {
        String text = null;
        if (TextUtils.isEmpty(text)) {
            // The config comes from the "charge" section keyed by configId. When it is empty the
            // method returns, and the adapter keeps no models.
            text = StringUtils.getConfigJson(mContext, "charge", configId);
        }
        if (TextUtils.isEmpty(text)) return;
        com.google.gson.Gson mGsonParser = new com.google.gson.Gson();
        viewModelGroup = mGsonParser.fromJson(text, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        // jsonStr is used twice: parsed into jsonObject for getResult, and handed raw to the
        // adapter as its source.
        jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    public void updateDatas(String jsonStr) {
        if (adapter != null) {
            // Needs at least four created views, otherwise get throws IndexOutOfBoundsException.
            // Row 0 is left as it is, and a single notify redraws all rows after the three
            // updates.
            adapter.getCreatedViews().get(1).setDatas(adapter.getModels().get(1),jsonStr);
            adapter.getCreatedViews().get(3).setDatas(adapter.getModels().get(3),jsonStr);
            adapter.getCreatedViews().get(2).setDatas(adapter.getModels().get(2),jsonStr);
            adapter.notifyDataSetChanged();
        }
    }

    public com.alibaba.fastjson.JSONObject getResult() {
        // Returns whatever applyViews builds from the stored JSON, every created view and these
        // four keys. If called before initViewData has run, it passes a null jsonObject.
        return BFMViewHelper.applyViews(mContext, jsonObject, adapter.getCreatedViews(), new String[]{"brands","contract_classes", "sale_stores","contract_types"});
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage) {
        eventMessage.getKey();
        eventMessage.getStringValue();


    }

    private void initEventBus() {
        // Registers only once, because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreate.
        EventBus.getDefault().unregister(this);
    }


}
