/*
 * Shows read-only product details. The config named by the config_id extra, under the purchaseplan
 * module, gives the row layout, and the jsonStr extra gives the values the rows display. onCreate
 * reads both extras, sets up a vertical RecyclerView with a BFMViewAdapter, and runs initViewData
 * once.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchasePlanProductInfoActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private BFMViewAdapter contentAdapter;
    private LinearLayout bottomLayout;

    private String jsonStr;
    private ToolbarHelper toolbarHelper;
    private String configId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("产品详情");
        this.toolbarHelper = toolbarHelper;
    }

    public static void goTo(Context context, String jsonStr, String configId) {
        Intent intent = new Intent(context, PurchasePlanProductInfoActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("config_id", configId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        jsonStr = getIntent().getStringExtra("jsonStr");
        configId = getIntent().getStringExtra("config_id");
        com.socks.library.KLog.d(jsonStr);

        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        contentAdapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(contentAdapter);
        initViewData();
        findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        findViewById(R.id.bottom_line_view).setBackgroundColor(Color.WHITE);
    }

    /**
     * With no config the list stays empty. A missing jsonStr is replaced by a one-field
     * placeholder object so parseObject still yields an object. tax_money is copied from
     * invoiceMoney, so rows bound to tax_money show the invoice amount, or null when invoiceMoney
     * is absent.
     */
    private void initViewData() {
        String json_purchase = StringUtils.getConfigJson(mContext, "purchaseplan", configId);
        if(TextUtils.isEmpty(json_purchase)) return;
        // The layout config is parsed with Gson into a group whose data list becomes the adapter's
        // rows, while the product values use fastjson.
        BFMViewModelGroup group = new com.google.gson.Gson().fromJson(json_purchase, BFMViewModelGroup.class);
        contentAdapter.setModels(group.getData());
        if(TextUtils.isEmpty(jsonStr)) jsonStr = "{\"a\":\"a\"}";
        JSONObject sourceJson = JSON.parseObject(jsonStr);
        sourceJson.put("tax_money", sourceJson.getString("invoiceMoney"));
        contentAdapter.setSourceJson(sourceJson.toJSONString());
        contentAdapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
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
