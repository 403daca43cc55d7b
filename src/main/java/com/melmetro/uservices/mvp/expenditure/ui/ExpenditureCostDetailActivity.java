/*
 * Displays a cost record in a config-driven list, with the layout folder and layout id both chosen
 * by the caller. goTo passes the record JSON and the two config keys as extras. onCreate reads
 * them back, fills the adapter with the whole record as its source, and whitens the list and
 * bottom-line backgrounds. The screen registers with EventBus on create and unregisters on
 * destroy, but its handler takes no action.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpenditureCostDetailActivity extends BaseActivity {
    private BFMViewAdapter adapter;
    private String jsonStr;
    /**
     * onCreate replaces both defaults with the extras, which are null when the caller did not pass
     * them.
     */
    private String configFolder = "";
    private String configId = "";
    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;
    private ToolbarHelper toolbarHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    /**
     * 费用的详情页面
     */
    public static void goTo(Context context, String jsonStr, String configFolder, String config_id) {
        Intent intent = new Intent(context, ExpenditureCostDetailActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("configFolder", configFolder);
        intent.putExtra("config_id", config_id);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("费用详情");
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        jsonStr = getIntent().getStringExtra("jsonStr");
        configFolder = getIntent().getStringExtra("configFolder");//UI配置文件夹
        configId = getIntent().getStringExtra("config_id");
        KLog.d(jsonStr);
        recyclerView = (RecyclerView) this.findViewById(R.id.bfm_rv);
        bottomLayout = (LinearLayout) this.findViewById(R.id.bottom_lv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);

        // initViewData needs configFolder and configId already set, so it runs after the extras
        // are read.
        initViewData();
        findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        findViewById(R.id.bottom_line_view).setBackgroundColor(Color.WHITE);
    }

    private void initViewData() {
        // An empty or missing config leaves the adapter with no models and skips setting the
        // source JSON.
        String strBasic = StringUtils.getConfigJson(mContext, configFolder, configId);
        if (TextUtils.isEmpty(strBasic)) {
            return;
        }
        BFMViewModelGroup bfmViewModelGroup = new Gson().fromJson(strBasic, BFMViewModelGroup.class);

        adapter.setModels(bfmViewModelGroup.getData());
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }
        // Unlike the edit screen, the whole record becomes the source, with no "basic" sub-object
        // taken. A missing extra becomes a one-key placeholder.
        JSONObject jsonSource = JSON.parseObject(jsonStr);
        adapter.setSourceJson(jsonSource.toJSONString());
        adapter.notifyDataSetChanged();
    }

    /**
     * 事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with initEventBus so the bus drops its reference to this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
