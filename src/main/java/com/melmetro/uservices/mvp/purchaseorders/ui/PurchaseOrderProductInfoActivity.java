/*
 * Shows one product's fields as a list. The caller passes the product JSON and a config id, and
 * initViewData loads the purchaseorders view config stored under that id, parses it with Gson into
 * a BFMViewModelGroup and gives its models and the product JSON to BFMViewAdapter. Without a
 * stored config the list stays empty.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseOrderProductInfoActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
        mToolbarHelper.setTitle("产品详情");
        toolbarHelper = mToolbarHelper;
    }

    private ToolbarHelper toolbarHelper;

    public static void goTo(Context mContext, String jsonStr,String config_id) {
        Intent mIntent = new Intent(mContext, PurchaseOrderProductInfoActivity.class);
        mIntent.putExtra("jsonStr", jsonStr);
        mIntent.putExtra("config_id",config_id);
        mContext.startActivity(mIntent);
    }

    private String configId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view is set up; incoming messages are received but nothing is done
        // with them.
        initEventBus();
        jsonStr = getIntent().getStringExtra("jsonStr");
        configId = getIntent().getStringExtra("config_id");
        com.socks.library.KLog.d(jsonStr);
        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);
        // A vertical, non-reversed list of config-driven rows.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, so setModels and notifyDataSetChanged reach the list
        // the user sees.
        initViewData();
        findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        findViewById(R.id.bottom_line_view).setBackgroundColor(Color.WHITE);
    }

    private String jsonStr;

    private void initViewData() {
        String configJson = StringUtils.getConfigJson(mContext, "purchaseorders", configId);
        // With no stored config, no models are set and the product JSON is never applied either.
        if (TextUtils.isEmpty(configJson)) return;
        BFMViewModelGroup group = new com.google.gson.Gson().fromJson(configJson, BFMViewModelGroup.class);
        adapter.setModels(group.getData());

        // An empty product string is replaced by a one-key placeholder object, so the adapter
        // always receives a parseable JSON object.
        if (TextUtils.isEmpty(jsonStr)) jsonStr = "{\"a\":\"a\"}";
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    private LinearLayout bottomLayout;

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage mData) {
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
