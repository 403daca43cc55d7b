/*
 * Shows one sales-return product row as a read-only form. The caller passes the row JSON and a
 * config id, the matching "sale_return" config supplies the field layout, and a few row fields are
 * rewritten for display before BFMViewAdapter renders them.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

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

public class SaleReturnProductInfoActivity extends BaseActivity {
    private String configId = "";
    private ToolbarHelper toolbarHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {
        toolbar.setTitle("产品详情");
        this.toolbarHelper = toolbar;
    }
    /**
     * The extra keys "jsonStr" and "config_id" must match those read in onCreate.
     */
    public static void goTo(Context context, String jsonStr, String configId){
        Intent intent = new Intent(context,SaleReturnProductInfoActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("config_id",configId);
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
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);
        // Runs after the extras are read and the adapter is attached, because initViewData uses
        // both.
        initViewData();
        findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        findViewById(R.id.bottom_line_view).setBackgroundColor(Color.WHITE);
    }
    private String jsonStr;
    private BFMViewAdapter adapter;
    private LinearLayout bottomLayout;
    private RecyclerView recyclerView;

    private void initViewData() {
        String jsonStr = StringUtils.getConfigJson(mContext, "sale_return", configId);
        // Without a stored config, the list stays empty and the row JSON is not parsed.
        if (TextUtils.isEmpty(jsonStr)) return;
        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
        BFMViewModelGroup viewModelGroup = gsonParser.fromJson(jsonStr, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        // When no row JSON was passed, a small placeholder object is parsed instead, so the field
        // rewrites below still have an object to work on.
        if(TextUtils.isEmpty(this.jsonStr))  this.jsonStr = "{\"a\":\"a\"}";
        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(this.jsonStr);
        // The form's tax_money field shows the row's invoiceMoney value.
        data.put("tax_money", data.getString("invoiceMoney"));
        String isIn = data.getString("is_in_storage");
        // An empty or "0" is_in_storage shows as 否 and "1" shows as 是; any other value is left
        // unchanged.
        if(StringUtils.isEmpty(isIn)||StringUtils.isEqual("0",isIn)){
            data.put("is_in_storage",  "否");
        }else if(StringUtils.isEqual("1",isIn)) {
            data.put("is_in_storage",  "是");
        }
        adapter.setSourceJson(data.toJSONString());
        adapter.notifyDataSetChanged();
    }
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {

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
