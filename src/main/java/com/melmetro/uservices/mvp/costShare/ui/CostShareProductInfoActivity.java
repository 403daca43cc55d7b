/*
 * Product detail screen that renders a list of views into a RecyclerView. The views are defined by
 * the cost_share config_charge_apportion_info_product_detail entry, and each is filled from the
 * product JSON passed in the jsonStr extra. The config entry it loads is fixed in initViewData.
 * The screen registers on the event bus but does nothing with the events it receives.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*费用分摊-产品详情
        */

public class CostShareProductInfoActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private ToolbarHelper toolbarHelper;
    private String jsonStr, configId = "";
    private LinearLayout bottomLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("产品详情");
        this.toolbarHelper = toolbarHelper;
    }

    public static void goTo(Context context, String jsonStr, String config_id) {
        Intent intent = new Intent(context, CostShareProductInfoActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("config_id", config_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        // jsonStr carries the product's own data; the layout comes from the fixed config entry in
        // initViewData.
        jsonStr = getIntent().getStringExtra("jsonStr");
        configId = getIntent().getStringExtra("config_id");
        KLog.d(jsonStr);
        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        // Vertical list in which each row is one configured view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so notifyDataSetChanged refreshes the list being
        // shown.
        initViewData();
        findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        findViewById(R.id.bottom_line_view).setBackgroundColor(Color.WHITE);
    }

    /**
     * Without the config text nothing is rendered, and the list stays empty.
     */
    private void initViewData() {
        String text = StringUtils.getConfigJson(mContext, "cost_share", "config_charge_apportion_info_product_detail");
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // The view group is parsed with Gson, not fastjson's JSON as the other screens use.
        BFMViewModelGroup group = new Gson().fromJson(text, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
        // An empty jsonStr is replaced with a small fixed JSON object, so setSourceJson always
        // receives a JSON object string.
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage messageEntity) {
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in initEventBus.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
