/*
 * Read-only detail screen for one payment or receipt item. The caller passes the item JSON through
 * goTo. initViewData builds the rows from the "payment_receipt" config entry named by configKey
 * and gives the adapter that JSON without adding fields. No bottom view is built, so after the
 * rows are set the list gets a white background.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
 * 收（付）款明细-基本信息
 */
public class PaymentReceiptBaseDetailActivity extends BaseActivity {

    private BFMViewAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;
    /**
     * Item JSON from goTo; it is replaced by a one-key object when empty, so parsing has an object
     * to work on.
     */
    private String jsonStr;

    private String configKey = "config_payment_invoice_detail_product_info";
    private ToolbarHelper toolbarHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("产品详情");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * Only the JSON is passed, because initToolbar sets a fixed title.
     */
    public static void goTo(Context context, String jsonStr) {
        Intent intent = new Intent(context, PaymentReceiptBaseDetailActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        jsonStr = getIntent().getStringExtra("jsonStr");

        KLog.d(jsonStr);

        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);

        initViewData();

        // Runs on every launch, after initViewData, since this screen has no bottom bar.
        findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
    }

    private void initViewData() {
        String json = StringUtils.getConfigJson(mContext, "payment_receipt", configKey);

        // A missing config leaves the list with no rows.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        Gson gson = new Gson();
        BFMViewModelGroup viewModelGroup = gson.fromJson(json, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());

        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }
        // Unlike the edit screens, no tax_money is derived; the fields are shown as passed.
        JSONObject jsonObject = JSON.parseObject(jsonStr);

        adapter.setSourceJson(jsonObject.toJSONString());

        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
    }

    private void initEventBus() {
        // The guard keeps the activity from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

}
