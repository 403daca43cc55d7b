/*
 * Shows an editable, config-driven form for the base part of a payment receipt and collects its
 * values back into JSON. The caller passes the receipt JSON and a config id. On lazy load, the
 * stored "payment_receipt" config for that id defines the rows, and the parsed receipt fills them
 * after a few keys are copied for the views. Later changes arrive through the public update
 * methods and the event bus. These write into the shared entity and into views picked by list
 * position. getResult then merges the views' values into that entity, after writing back the
 * separately tracked supplier uuid.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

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
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractListFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private String cachedText;
    private String jsonStr;
    private String configId;
    private BFMViewModelGroup viewModelGroup;
    /**
     * Receipt JSON parsed from jsonStr; it is set only once a config is found, and the methods
     * below update it in place.
     */
    private JSONObject entity;
    /**
     * Supplier uuid from the loaded receipt, the supplier event or a selected contract; getResult
     * copies it back into entity.
     */
    private String supplierUuid;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    /**
     * @param jsonStr  基础数据 json
     * @param config_id 配置 id
     */
    public static ContractListFragment newInstance(String jsonStr, String config_id) {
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
        // Registration happens in onCreate and is undone in onDestroy, so events can arrive before
        // the view and adapter exist; the supplier handler checks adapter for that case.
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
        recyclerView.setAdapter(adapter);
    }

    private void initViewData() {
        String cacheText = null;
        if (TextUtils.isEmpty(cacheText)) {
            // The form config comes from the stored "payment_receipt" configuration for configId.
            // With none found, the method returns before entity is parsed, leaving the form empty.
            cacheText = StringUtils.getConfigJson(mContext, "payment_receipt", configId);
        }
        if (TextUtils.isEmpty(cacheText)) return;
        Gson parser = new Gson();
        viewModelGroup = parser.fromJson(cacheText, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        entity = JSON.parseObject(jsonStr);
        // Copies supplier_uuid to relation_supplier_uuid and supplier_name to name before the
        // entity reaches the adapter, e.g. supplier_name "A" also sets name "A". The uuid is also
        // remembered for getResult.
        if (!StringUtils.isEmpty(entity.getString("supplier_uuid"))) {
            entity.put("relation_supplier_uuid",entity.getString("supplier_uuid"));
            supplierUuid = entity.getString("supplier_uuid");
        }
        if (!StringUtils.isEmpty(entity.getString("supplier_name"))) {
            entity.put("name",entity.getString("supplier_name"));
        }
        adapter.setSourceJson(entity.toJSONString());
        adapter.notifyDataSetChanged();
    }

    /**
     * Requires initViewData to have set entity. Puts the tracked supplier uuid into entity first,
     * so it carries the latest selection. BFMViewHelper.applyViews then merges the created views
     * into entity; the pipe-separated string splits into four keys passed along with them.
     */
    public JSONObject getResult() {
        if (!StringUtils.isEmpty(supplierUuid)) {
            entity.put("supplier_uuid", supplierUuid);
        }
        JSONObject resultJson = BFMViewHelper.applyViews(mContext,entity, adapter.getCreatedViews(),
                "brands|contract_classes|sale_stores|contract_types".split("\\|"));
        return resultJson;
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        String stringValue = msg.getStringValue();
        if (key == RequestCodes.CODE_2019122702) { // 选中供应商监听
            if (adapter == null) return;
            // Only the two add-base configs accept a supplier pick. The event value is the
            // supplier JSON: its uuid is kept, and the whole JSON goes to the view at position 2,
            // which these configs must hold as the supplier row.
            if (!TextUtils.isEmpty(configId) && (configId.equals("config_payment_invoice_add_base") || configId.equals("config_purchase_payment_invoice_add_base"))) {
                JSONObject object = JSON.parseObject(stringValue);
                supplierUuid = object.getString("uuid");
                BFMBaseView supplierNameView = adapter.getCreatedViews().get(2);
                supplierNameView.setDatas(adapter.getModels().get(2), stringValue);
            }
        } else if (key == RequestCodes.CODE_2020010301) {
            initViewData();
        }
    }

    public void updateInvoiceMoney(String money) {
        if (StringUtils.isEqual("config_payment_invoice_add_base",configId) || StringUtils.isEqual("config_purchase_payment_invoice_add_base",configId)) {
            entity.put("money",StringUtils.formatMoney(StringUtils.toDouble(money)));
            BFMBaseView baseView = adapter.getCreatedViews().get(3);
            baseView.setValueText(StringUtils.formatMoney(StringUtils.toDouble(money)));
        }
    }

    /**
     * Only config_payment_invoice_add_base accepts a contract. relation_theme takes theme, or
     * realNu when theme is empty; e.g. theme "" with realNu "C1" gives "C1". The contract's uuid
     * and supplier fields go into entity. The same JSON, with name set to the supplier name, then
     * refreshes the contract view at position 1 and the supplier view at position 2.
     */
    public void applySelectedContract(String jsonStr) {
        if (!StringUtils.isEqual("config_payment_invoice_add_base",configId)) return;
        JSONObject object = JSON.parseObject(jsonStr);
        if (StringUtils.isEmpty(object.getString("theme"))) {
            object.put("relation_theme", object.getString("realNu"));
        } else {
            object.put("relation_theme", object.getString("theme"));
        }
        entity.put("relation_uuid", object.getString("uuid"));
        entity.put("supplier_name", object.getString("supplier_name"));
        entity.put("supplier_uuid", object.getString("supplier_uuid"));
        object.put("name",object.getString("supplier_name"));
        supplierUuid = object.getString("supplier_uuid");
        BFMBaseView contractView = adapter.getCreatedViews().get(1);
        contractView.setDatas(adapter.getModels().get(1), object.toJSONString());
        BFMBaseView supplierNameView = adapter.getCreatedViews().get(2);
        supplierNameView.setDatas(adapter.getModels().get(2), object.toJSONString());
    }


    /**
     * isRegistered guards against a second registration, which EventBus rejects with an exception.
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
