/*
 * A list screen for choosing a shipper. It loads the list with a delivery_user request, and
 * ShipperLoadCallback fills the adapter and toggles between the empty view and the list. The list
 * can be reloaded in two ways: by pull-to-refresh through ShipperRefreshListener, or by an event
 * with code CODE_2019060402. The bottom bar comes from config and opens the add form through
 * ShipperClickListener. The screen registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.adapter.ShipperListAdapter;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 出库单选择提货人列表
 */
public class ShipperListActivity extends BaseActivity {

    /**
     * These fields are package-visible so that ShipperLoadCallback can update them directly.
     */
    View emptyView;
    RecyclerView recyclerView;
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    ShipperListAdapter adapter;
    /**
     * This holds the last successful list reply, and it is replaced on each load.
     */
    JSONArray dataList;

    private TextView emptyMsg;
    private ImageView emptyImage;

    private LinearLayout bottomLayout;
    private BFMBottomView2 bottomView;
    private LineItemDecoration itemDecoration;

    /**
     * The uuid extra passed to goTo.
     */
    private String uuid;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_product_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("选择提货人");
    }

    /**
     * 进入页面
     */
    public static void goTo(Context context, String uuid) {
        Intent intent = new Intent(context, ShipperListActivity.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册事件监听
        initEventBus();

        recyclerView = findViewById(R.id.bfm_rv);
        emptyView = findViewById(R.id.empty_view);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) findViewById(R.id.refreshLayout);

        emptyImage = (ImageView) findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) findViewById(R.id.item_empty_msg);

        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("无数据");

        // The empty view shows by default, until a load returns at least one entry.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        uuid = getIntent().getStringExtra("uuid");

        //初始化列表
        initView();

        //设置下拉刷新
        initRefreshView();

        //设置底部视图
        initBottomView();

        //获取数据
        getData();
    }

    /**
     * 初始化列表适配器
     */
    private void initView() {
        // The layout manager and divider are added only once, so calling this again does not stack
        // dividers.
        if (itemDecoration == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            itemDecoration = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
            recyclerView.addItemDecoration(itemDecoration);
        }
        // A new adapter is created on each call, and the list is attached to it.
        adapter = new ShipperListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(new ShipperListCallback(this));
    }

    /**
     * 下拉刷新
     */
    private void initRefreshView() {
        // Only pull-down refresh is on. There is no paging, because each load replaces the whole
        // list.
        refreshLayout.setEnableLoadMore(false); //加载
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15f));
        refreshLayout.setOnRefreshListener(new ShipperRefreshListener(this));
    }

    /**
     * 获取提货商列表
     */
    final void getData() {
        JSONObject params = new JSONObject();
        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("获取提货人列表")
                .setTime(System.currentTimeMillis())
                .setAction("delivery_user")
                .setUrlPath("depot-leave-warehouse/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, params, new ShipperLoadCallback(this));
    }



    /**
     * 设置底部视图
     */
    private void initBottomView() {
        // A missing bottom config leaves the bottom bar empty, with no add button.
        String strConfig = StringUtils.getConfigJson(mContext, "depot", "config_depot_out_add_shipper_list_bottom");
        if (TextUtils.isEmpty(strConfig)) {
            return;
        }
        // The bottom view is created and attached once. Later calls only give it new data and a
        // new click listener.
        if (bottomView == null) {
            bottomView = new BFMBottomView2(this);
            bottomView.setBottom_lv(bottomLayout);
            bottomLayout.addView(bottomView);
        }
        DBUIConfigEntity entity = JSON.parseObject(strConfig, DBUIConfigEntity.class);
        // For config_type 1 the model is nested under data and is unwrapped before parsing.
        if (entity.getConfig_type() == 1) {
            strConfig = JSON.toJSONString(entity.getData());
        }
        BFMViewModel model = JSON.parseObject(strConfig, BFMViewModel.class);
        bottomView.setDatas(model, null);
        bottomView.setClickLs(new ShipperClickListener(this));
    }

    /**
     * 如果消息需要在UI线程中对控件进行更改，设置此参数
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        msg.getStringValue();
        switch (key) {
            // Another screen asks for a reload through this code, for example after a shipper has
            // been saved.
            case RequestCodes.CODE_2019060402: //刷新列表
                getData();
                break;
                default:
        }
    }

    /**
     * 注册事件监听
     */
    private void initEventBus() {
        //注册事件监听
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //注册eventbus
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this); //取消注册eventbus
    }
}
