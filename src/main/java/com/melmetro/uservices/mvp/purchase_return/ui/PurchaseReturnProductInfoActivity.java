/*
 * Shows one product of a purchase return as config-driven fields. goTo passes the product JSON and
 * a config id, and onCreate reads them, sets a BFMViewAdapter on a vertical list and calls
 * initViewData. initViewData gives the adapter the field models from the config and the product
 * JSON as its source. The activity registers on EventBus at creation and unregisters on destroy,
 * and its handler is empty.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购退货
 * 产品详情
 */

public class PurchaseReturnProductInfoActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private BFMViewAdapter productAdapter;
    private LinearLayout bottomLayout;
    /**
     * Product JSON from the intent; initViewData replaces a null or empty value with a placeholder
     * object.
     */
    private String jsonStr;

    private String configId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    private ToolbarHelper toolbarHelper;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("产品详情");
        this.toolbarHelper = toolbarHelper;
    }

    public static void goTo(Context context, String jsonStr, String config_id) {
        Intent intent = new Intent(context, PurchaseReturnProductInfoActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("config_id", config_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initEventBus();

        jsonStr = getIntent().getStringExtra("jsonStr");
        configId = getIntent().getStringExtra("config_id");
        KLog.d(jsonStr);
        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        productAdapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(productAdapter);
        initViewData();
        // Both views get opaque white (ARGB 0xFFFFFFFF) after the data is set.
        findViewById(R.id.work_product_rv).setBackgroundColor(0xFFFFFFFF);
        findViewById(R.id.bottom_line_view).setBackgroundColor(0xFFFFFFFF);
    }

    private void initViewData() {
        String configText = StringUtils.getConfigJson(mContext, "purchase_return", configId);
        // Without config text neither the models nor the source JSON reach the adapter, so the
        // list stays empty.
        if (TextUtils.isEmpty(configText)) {
            return;
        }
        Gson gson = new Gson();
        BFMViewModelGroup baseInfoModel = gson.fromJson(configText, BFMViewModelGroup.class);
        productAdapter.setModels(baseInfoModel.getData());

        if (TextUtils.isEmpty(jsonStr)) {
            // The placeholder keeps JSON.parseObject from receiving an empty string and leaves an
            // object with none of the configured fields.
            jsonStr = "{\"a\":\"a\"}";
        }
        JSONObject sourceJson = JSON.parseObject(jsonStr);
        // The configured tax_money field shows the invoiceMoney value; when invoiceMoney is
        // absent, tax_money is set to null.
        sourceJson.put("tax_money", sourceJson.getString("invoiceMoney"));
        productAdapter.setSourceJson(sourceJson.toJSONString());
        productAdapter.notifyDataSetChanged();
    }

    //***********             EventBus接受消息
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage mEventMessage) {

    }

    /**
     * 初始化事件总线
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initEventBus so the bus no longer holds this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
