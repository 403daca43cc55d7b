/*
 * Edits a purchase order's basic fields in a config-driven list of views, filled from the order
 * JSON passed in the intent. Supplier fields are renamed on load to the keys the list reads, and a
 * supplier picked elsewhere arrives over EventBus and refreshes list item 1. The currency list is
 * requested at start-up and pushed into list item 3 through updateCurrencyList. saveBasicInfo
 * reads the views back into the order JSON and posts a fixed set of fields with action "update" to
 * depot-purchase/main.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购单 编辑基本信息
 */
public class PurchaseOrderEditBasicActivity extends BaseActivity {
    private ToolbarHelper toolbarHelper;
    private RecyclerView bfmList;
    private BFMViewAdapter bfmAdapter;
    private String orderJson;
    private String uuid;
    private String title;
    private LinearLayout bottomLayout;
    /**
     * Holds the supplier uuid from the loaded order or from the latest supplier pick;
     * saveBasicInfo prefers it to the value read back from the views.
     */
    private String supplierUuid;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("详情");
        this.toolbarHelper = toolbarHelper;
    }

    public static void goTo(Context context, String uuid, String title, String detailJson) {
        Intent intent = new Intent(context, PurchaseOrderEditBasicActivity.class);
        intent.putExtra("jsonStr", detailJson);
        intent.putExtra("uuid", uuid);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        uuid = getIntent().getStringExtra("uuid");
        title = getIntent().getStringExtra("title");
        orderJson = getIntent().getStringExtra("jsonStr");
        bfmList = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);
        //设置标题
        if(!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }
        // A vertical list, with a line divider between items added after the data is set.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfmList.setLayoutManager(manager);
        bfmAdapter = new BFMViewAdapter(this);
        bfmList.setAdapter(bfmAdapter);
        initViewData();

        bfmList.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        initBottomView();
        loadCurrencies();
    }

    /**
     * 显示列表展示
     * */
    private void initViewData() {
        // Without this config the list stays empty and orderJson is left as received.
        String json = StringUtils.getConfigJson(mContext,"purchaseorders","config_purchase_order_edit_base");
        if(TextUtils.isEmpty(json))
            return;

        BFMViewModelGroup response = new com.google.gson.Gson().fromJson(json,BFMViewModelGroup.class);
        bfmAdapter.setModels(response.getData());
        if(TextUtils.isEmpty(orderJson)) {
            // A placeholder keeps JSON.parseObject from getting an empty string.
            orderJson = "{\"a\":\"a\"}";
        }

        JSONObject jsonObject = JSON.parseObject(orderJson);
        // Renames the supplier fields for the list. For example,
        // {"supplier_name":"A","supplier_uuid":"u1"} gains name "A" and relation_supplier_uuid
        // "u1", and supplierUuid becomes "u1".
        if (!StringUtils.isEmpty(jsonObject.getString("supplier_name"))) {
            jsonObject.put("name", jsonObject.getString("supplier_name"));
        }
        if (!StringUtils.isEmpty(jsonObject.getString("supplier_uuid"))) {
            jsonObject.put("relation_supplier_uuid", jsonObject.getString("supplier_uuid"));
            this.supplierUuid = jsonObject.getString("supplier_uuid");
        }

        bfmAdapter.setSourceJson(jsonObject.toJSONString());
        bfmAdapter.notifyDataSetChanged();
    }

    /**
     * 显示底部栏
     * */
    private void initBottomView() {
        // Reuses the cost/income save bar config; type 1 unwraps "data" as on the add screen.
        String json = StringUtils.getConfigJson(mContext,"cost_income","config_cost_income_detail_edit_save_bottom");
        if(TextUtils.isEmpty(json))
            return;

        DBUIConfigEntity entity = JSON.parseObject(json,DBUIConfigEntity.class);
        int type = entity.getConfig_type();
        if(type == 1)
            json = JSON.toJSONString(entity.getData());

        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottomLayout);
        BFMViewModel bfmViewModel = JSON.parseObject(json,BFMViewModel.class);
        bottomView.setDatas(bfmViewModel,null);
        // Taps on the bar are handled by PurchaseOrderBasicBottomListener, which receives this
        // activity.
        bottomView.setClickLs(new PurchaseOrderBasicBottomListener(this));
        bottomLayout.addView(bottomView);
    }

    /**
     * 保存基本信息
     * */
    final void saveBasicInfo() {
        JSONObject orgJson = JSON.parseObject(orderJson);
        // applyViews merges what the user entered into the order JSON; a null result stops the
        // save.
        orgJson = BFMViewHelper.applyViews(mContext, orgJson, bfmAdapter.getCreatedViews());
        if (orgJson == null) {
            return;
        }
        KLog.b(JSON.toJSONString(orgJson));
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("uuid",uuid);
        // A selected or loaded supplier uuid wins; otherwise the value read back from the views is
        // used.
        if (!StringUtils.isEmpty(supplierUuid)) {
            paramsObj.put("supplier_uuid", supplierUuid);
        } else {
            paramsObj.put("supplier_uuid", orgJson.getString("supplier_uuid"));
        }
        // Only these fields are sent; any other keys in the merged JSON are left out of the
        // update.
        paramsObj.put("currency", orgJson.getString("currency"));
        paramsObj.put("rate", orgJson.getString("rate"));
        paramsObj.put("theme", orgJson.getString("theme"));
        paramsObj.put("supplier_name", orgJson.getString("supplier_name"));
        paramsObj.put("mix_user_id", orgJson.getString("mix_user_id"));
        paramsObj.put("mix_username", orgJson.getString("mix_username"));
        paramsObj.put("mix_date", orgJson.getString("mix_date"));
        paramsObj.put("remark", orgJson.getString("remark"));
        paramsObj.put("attachment", orgJson.getJSONArray("attachment"));
        DBNetReqModel dbNetReqModel = new DBNetReqModel().setDesc("编辑基本信息").setTime(System.currentTimeMillis()).setAction("update").setUrlPath("depot-purchase/main");
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, paramsObj, new PurchaseOrderBasicSubmitCallback(this));
    }

    /**
     * eventbus传递消息处理
     * @param eventMessage
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage) {
        int key = eventMessage.getKey();
        String value = eventMessage.getStringValue();
        switch (key) {
            // The value is the chosen supplier as JSON. Its uuid is kept for saving, and list item
            // 1 is redrawn with the raw value, so this relies on the supplier field being second
            // in the config.
            case RequestCodes.CODE_2019122702://选择供应商返回
                if (bfmAdapter == null) {
                    return;
                }
                JSONObject productItem = JSON.parseObject(value);
                supplierUuid = productItem.getString("uuid");
                bfmAdapter.getCreatedViews().get(1).setDatas(bfmAdapter.getModels().get(1), value);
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

    /**
     * 请求采购单币种类型
     * */
    private void loadCurrencies() {
        DBNetReqModel dbNetReqModel = new DBNetReqModel().setDesc("采购单币种").setTime(System.currentTimeMillis()).setAction("currency").setUrlPath("depot-purchase/main");
        // The request has no body; the response goes to PurchaseOrderBasicLoadCallback.
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, null, new PurchaseOrderBasicLoadCallback(this));
    }

    /**
     * Expects a JSON array string, wraps it as {"currency_list":[...]} and hands it to list item
     * 3, so this relies on the currency field's position in the config. The call is ignored before
     * the adapter exists.
     */
    public void updateCurrencyList(String currencyOrgJson){
        if (bfmAdapter != null) {
            JSONObject paramsJson = new JSONObject();
            JSONArray currencyArray = JSON.parseArray(currencyOrgJson);
            paramsJson.put("currency_list", currencyArray);
            bfmAdapter.getCreatedViews().get(3).setDatas(bfmAdapter.getModels().get(3), paramsJson.toJSONString());
        }
    }
}
