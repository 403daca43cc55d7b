/*
 * Shows a purchase-order form as a vertical list of views built from a config JSON named by
 * configId, fills them from the form JSON passed as an argument, and returns the edited values.
 * onCreate registers for EventBus and reads the arguments. initView sets up the RecyclerView and
 * adapter, and lazyLoad then loads the config and the form data. EventBus messages and the
 * set*List methods push option data into the created views at fixed positions. getResult and
 * getAmount read values back from those views, so they depend on the views already existing.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.DateUtils;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractListFragment extends BaseLazyFragment {
    private RecyclerView recyclerView;

    /**
     * Form data as a JSON string; for the base config it is replaced by a copy with defaults
     * filled in.
     */
    private String jsonStr;
    private String configId;

    private BFMViewAdapter adapter;
    private LineItemDecoration itemDecoration;
    /**
     * Parsed form data; it is only assigned in initViewData and getResult merges view values into
     * it.
     */
    private com.alibaba.fastjson.JSONObject formData;

    /**
     * Supplier uuid taken from the initial form data or from a supplier-choice event; getResult
     * writes it back into formData.
     */
    private String supplierUuid;

    /**
     * Parsed config; the event handler indexes its model list to match views to their models.
     */
    private BFMViewModelGroup dataGroup;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contract_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    protected void lazyLoad() {
        initViewData();
    }

    /**
     * Stores the arguments under "jsonStr" and "config_id", the keys onCreate reads back.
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
        // Registration is undone in onDestroy, so events are delivered from creation until
        // destruction.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setNestedScrollingEnabled(false);

        initAdpater();
    }

    private void initAdpater() {
        adapter = new BFMViewAdapter(mActivity);
        // Divider lines are added only when configId is non-empty and is not
        // "config_purchase_order_add_other"; the null check keeps a second decoration from being
        // added if this runs again.
        if (!TextUtils.isEmpty(configId) && !configId.equals("config_purchase_order_add_other")) {
            if (itemDecoration == null) {
                itemDecoration = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
        recyclerView.setAdapter(adapter);
    }

    private void initViewData() {
        // json starts null, so the config is always read from the "purchaseorders" config set.
        String json = null;

        if (TextUtils.isEmpty(json)) {
            json = StringUtils.getConfigJson(mContext, "purchaseorders", configId);
        }

        // With no config nothing is shown and formData stays null.
        if (TextUtils.isEmpty(json))
            return;

        // The config's model list decides which rows the adapter creates.
        dataGroup = new com.google.gson.Gson().fromJson(json, BFMViewModelGroup.class);
        adapter.setModels(dataGroup.getData());

        formData = com.alibaba.fastjson.JSON.parseObject(jsonStr);

        // For the base config, defaults are filled in. An empty mix_date gets the current date. A
        // missing currency_desc sets currency "1" with its description. supplier_name is copied to
        // name, and supplier_uuid is copied to relation_supplier_uuid. For example,
        // {"supplier_uuid":"u1"} gains relation_supplier_uuid "u1", and supplierUuid becomes "u1".
        if (StringUtils.isEqual(configId, "config_purchase_order_add_base")) {
            if (StringUtils.isEmpty(formData.getString("mix_date"))) {
                formData.put("mix_date", DateUtils.getCurrentDate());
            }
            if (StringUtils.isEmpty(formData.getString("currency_desc"))) {
                formData.put("currency", "1");
                formData.put("currency_desc", "人民币");
            }

            if( !StringUtils.isEmpty(formData.getString("supplier_name")) ){
                formData.put("name",formData.getString("supplier_name"));
            }

            if( !StringUtils.isEmpty(formData.getString("supplier_uuid")) ){
                formData.put("relation_supplier_uuid",formData.getString("supplier_uuid"));
                supplierUuid = formData.getString("supplier_uuid");
            }

            // Re-serialized so the adapter receives the form data with the defaults filled in.
            jsonStr = formData.toJSONString();
        }

        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }


    /**
     * Wraps the list as {"category_list":[...]} and hands it to the view and model at position 1,
     * which must already have been created.
     */
    public void setCategoryList(String datas) {
        if (adapter != null) {
            com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
            object.put("category_list", com.alibaba.fastjson.JSON.parseArray(datas));
            adapter.getCreatedViews().get(1).setDatas(adapter.getModels().get(1), object.toJSONString());
        }
    }

    /**
     * Same pattern as setCategoryList, with the key "currency_list" and position 4.
     */
    public void setCurrencyList(String datas) {
        if (adapter != null) {
            com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
            com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseArray(datas);
            object.put("currency_list", array);
            adapter.getCreatedViews().get(4).setDatas(adapter.getModels().get(4), object.toJSONString());
        }
    }

    // 获取结果
    public com.alibaba.fastjson.JSONObject getResult() {
        // supplierUuid, possibly updated by a supplier event, overrides the supplier_uuid in
        // formData before the views are applied.
        if( !StringUtils.isEmpty(supplierUuid) ) {
            formData.put("supplier_uuid", supplierUuid);
        }

        return BFMViewHelper.applyViews(mContext, formData, adapter.getCreatedViews(),new String[]{"brands","contract_classes","sale_stores","contract_types"});
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        String value = msg.getStringValue();
        if (key == RequestCodes.CODE_2019122701) {
            if (adapter == null) return;
            // The size checks guard indexes 4 and 5; both views receive the same value.
            if (adapter.getCreatedViews() != null && dataGroup.getData() != null && dataGroup.getData().size() > 5 && adapter.getCreatedViews().size() > 5) {
                adapter.getCreatedViews().get(4).setDatas(dataGroup.getData().get(4), value);
                adapter.getCreatedViews().get(5).setDatas(dataGroup.getData().get(5), value);
            }
        } else if (key == RequestCodes.CODE_20190304) {
            if (adapter == null) return;
            if (adapter.getCreatedViews() != null && dataGroup.getData() != null && dataGroup.getData().size() > 5 && adapter.getCreatedViews().size() > 5) {
                adapter.getCreatedViews().get(5).setDatas(dataGroup.getData().get(5), value);
            }
        } else if (key == RequestCodes.CODE_2019122702) {
            if (adapter == null) return;

            if (!TextUtils.isEmpty(configId)) {
                if (configId.equals("config_purchase_order_add_base")) {
                    // The value is a supplier JSON object; its uuid is kept for getResult and the
                    // whole object is given to view 2.
                    com.alibaba.fastjson.JSONObject supplierObj = com.alibaba.fastjson.JSON.parseObject(value);
                    supplierUuid = supplierObj.getString("uuid");

                    adapter.getCreatedViews().get(2).setDatas(adapter.getModels().get(2), value);
                }
            }
        } else if (key == RequestCodes.CODE_2020010401) {
            if (adapter == null) return;

            if (!TextUtils.isEmpty(configId)) {
                if (configId.equals("config_purchase_order_add_base")) {
                    // Only the base config has the view at position 7 that receives this value.
                    adapter.getCreatedViews().get(7).setDatas(adapter.getModels().get(7), value);
                }
            }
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

        // Pairs with initEventBus so the destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    public double getAmount() {
        return StringUtils.toDouble(adapter.getCreatedViews().get(5).getResult().getKeyValue().toString());
    }
}
