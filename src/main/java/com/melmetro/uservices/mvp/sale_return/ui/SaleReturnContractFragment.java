/*
 * Lazily loaded form fragment that shows one sale-return header record through a config-driven
 * BFMViewAdapter. Its arguments carry the record JSON and a config id. onCreate reads these and
 * registers with EventBus, initView sets up the list and adapter, and lazyLoad fills the adapter
 * from the "sale_return" config and the record. initViewData turns the record into a new one that
 * points back to its source. getResult later passes that JSON and the adapter's created views to
 * BFMViewHelper.applyViews. onDestroy removes the EventBus registration.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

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

public class SaleReturnContractFragment extends BaseLazyFragment {

    private BFMViewAdapter contractAdapter;
    private RecyclerView recyclerView;
    private LineItemDecoration itemDecoration;
    private BFMViewModelGroup viewModelGroup;

    private String placeholderText;
    private String jsonArg;
    private com.alibaba.fastjson.JSONObject contractJson;
    private String configId;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    /**
     * Both values are stored under the keys that onCreate reads back: "jsonStr" and "config_id".
     */
    public static SaleReturnContractFragment newInstance(String jsonStr, String config) {
        SaleReturnContractFragment framgent = new SaleReturnContractFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("config_id", config);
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
            jsonArg = getArguments().getString("jsonStr");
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
        contractAdapter = new BFMViewAdapter(mActivity);


        // The divider is added only for a non-empty config id other than
        // "config_sell_sales_return_add_other", and only once. The null check stops a repeated
        // initView from stacking a second decoration.
        if (!TextUtils.isEmpty(configId) && !configId.equals("config_sell_sales_return_add_other") && this.itemDecoration == null) {
            this.itemDecoration = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
            recyclerView.addItemDecoration(this.itemDecoration);
        }


        recyclerView.setAdapter(contractAdapter);
    }

    private void initViewData() {
        String config = null;
        if (TextUtils.isEmpty(config)) {
            config = StringUtils.getConfigJson(mContext, "sale_return", configId);
        }

        // Without config text, the adapter gets no models and the record is left unparsed.
        if (TextUtils.isEmpty(config))
            return;


        com.google.gson.Gson parser = new com.google.gson.Gson();
        viewModelGroup = parser.fromJson(config, BFMViewModelGroup.class);
        contractAdapter.setModels(viewModelGroup.getData());

        contractJson = com.alibaba.fastjson.JSON.parseObject(jsonArg);

        // 原单的主题和uuid转存为关联字段，新单的主题和uuid清空
        contractJson.put("purchase_theme", contractJson.getString("theme"));
        contractJson.put("purchase_uuid", contractJson.getString("uuid"));

        // Blanking must come after the copies above; reversed, the purchase_ fields would receive
        // empty strings instead of the source values.
        contractJson.put("theme", "");
        contractJson.put("uuid", "");

        // The adapter receives the prepared record as a JSON string and is then redrawn.
        contractAdapter.setSourceJson(contractJson.toJSONString());
        contractAdapter.notifyDataSetChanged();

    }

    /**
     * Returns what BFMViewHelper.applyViews builds from contractJson, the adapter's created views
     * and the four listed keys. Call it only after lazyLoad has run, because contractJson and the
     * adapter's models are set there.
     */
    public com.alibaba.fastjson.JSONObject getResult() {

        return BFMViewHelper.applyViews(mContext, contractJson, contractAdapter.getCreatedViews(),
                new String[]{"brands", "contract_classes", "sale_stores", "contract_types"});


    }

    /**
     * Non-sticky main-thread subscriber; it reads the message's key and string value and changes
     * no state.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        msg.getKey();
        msg.getStringValue();
    }

    /**
     * The isRegistered check keeps a repeated call from registering twice, which EventBus rejects
     * with an exception.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Balances the registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
