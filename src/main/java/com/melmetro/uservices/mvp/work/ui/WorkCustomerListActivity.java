/*
 * Shows a pull-to-refresh list of products for either a customer or a contract, with an optional
 * bottom bar built from local UI config. onCreate reads the launch extras (uuid, type, isSingle,
 * workUuid) before building any views, because initView, initBottomView and getData all branch on
 * type or isSingle. getData posts one request through RequestQueue, and
 * WorkCustomerListLoadCallback receives its result. EventBus messages, delivered on the main
 * thread, either open CustomerGoodAddActivity with a product payload or reload the list. The
 * subscription is registered at the start of onCreate and removed in onDestroy.
 */
package com.melmetro.uservices.mvp.work.ui;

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
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerGoodAddActivity;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.ui.work.adapter.CustomerProductAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户产品 / 合同产品列表
 */

public class WorkCustomerListActivity extends BaseActivity {

    private ToolbarHelper toolbarHelper;
    /**
     * Holds the customer id when type is 0 and the contract uuid when type is 1, as getData shows;
     * the add-product payload also sends it as account_id.
     */
    private String uuid;
    private int type;  //0:客户产品 1：合同产品
    /**
     * Passed to the adapter as its mode and used to pick the bottom bar config; values other than
     * 0 or 1 produce no bottom bar.
     */
    private int isSingle = 0; //0多选；1是单选


    private LineItemDecoration bfmDecoratiom;
    RecyclerView bfm_rv;
    View empty_view;
    com.alibaba.fastjson.JSONArray jsonArray;

    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;

    private ImageView item_empty_image;
    private TextView item_empty_msg;

    private LinearLayout bottom_lv;
    private BFMBottomView2 bottomView;


    CustomerProductAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_product_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // Kept so onCreate can retitle the screen to contract products after the type extra has
        // been read.
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setTitle("客户产品");
    }


    /**
     * No "type" extra is set, so onCreate falls back to 0 and the list shows customer products.
     */
    public static void goTo(Context context, String uuid, int isSingle) {
        Intent intent = new Intent(context, WorkCustomerListActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("isSingle", isSingle);
        context.startActivity(intent);
    }

    String workUuid;

    /**
     * Also leaves type at 0; this is the only launcher that passes workUuid.
     */
    public static void goTo(Context context, String uuid, String workUuid, int isSingle) {
        Intent intent = new Intent(context, WorkCustomerListActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("workUuid", workUuid);
        context.startActivity(intent);
    }

    /**
     * Only this launcher sets type, so it is the only way to open the contract product list (type
     * 1).
     */
    public static void goTo(Context context, String uuid, int isSingle, int type) {
        Intent intent = new Intent(context, WorkCustomerListActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        bfm_rv = (RecyclerView) findViewById(R.id.bfm_rv);
        empty_view = findViewById(R.id.empty_view);
        bottom_lv = (LinearLayout) findViewById(R.id.bottom_lv);
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) findViewById(R.id.refreshLayout);
        item_empty_image = (ImageView) findViewById(R.id.item_empty_image);
        item_empty_msg = (TextView) findViewById(R.id.item_empty_msg);

        // The empty placeholder is visible and the list hidden from the start, so the screen reads
        // "无数据" until visibility is switched.
        item_empty_image.setImageResource(R.drawable.icon_new_not_data);
        item_empty_msg.setText("无数据");

        empty_view.setVisibility(View.VISIBLE);
        bfm_rv.setVisibility(View.GONE);


        // Missing int extras default to 0, which means customer products in multi-select mode.
        // These reads must come before initView, initBottomView and getData because each of them
        // depends on the values.
        uuid = getIntent().getStringExtra("uuid");
        type = getIntent().getIntExtra("type", 0);
        workUuid = getIntent().getStringExtra("workUuid");
        isSingle = getIntent().getIntExtra("isSingle", 0);
        if (type == 1) {
            toolbarHelper.setTitle("合同产品");
        }

        initView();
        initRefreshView();
        initBottomView();
        getData();
    }


    private void initView() {
        // The null check stops the layout manager and divider from being added a second time if
        // initView runs again; addItemDecoration stacks decorations rather than replacing them.
        if (bfmDecoratiom == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            bfm_rv.setLayoutManager(linearLayoutManager);
            bfmDecoratiom = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
            bfm_rv.addItemDecoration(bfmDecoratiom);
        }

        // A new adapter is created on each call, gets its selection mode from isSingle, and
        // receives a click listener bound to this activity.
        adapter = new CustomerProductAdapter(this);
        adapter.setMode(isSingle);
        adapter.setListener(new WorkCustomerListItemClickListener(this));
        bfm_rv.setAdapter(adapter);

    }

    private void initRefreshView() {
        // Only pull-down refresh is enabled and there is no paging, so every load replaces the
        // whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollBounce(false);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setTextSizeTitle(15f));
        refreshLayout.setOnRefreshListener(new WorkCustomerListRefreshListener(this));
    }


    /**
     * Builds the request body and request model according to type. For type 0 it sends
     * {"customer_id": uuid} with action "product" to customer/main. For type 1 it sends {"uuid":
     * uuid} with action "get_product" to contract/main. The response goes to
     * WorkCustomerListLoadCallback, and the method is also called again on a refresh event.
     */
    final void getData() {

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        DBNetReqModel netReqModel = new DBNetReqModel();
        if (type == 0) {  //客户产品列表
            jsonObject.put("customer_id", uuid);
            netReqModel = new DBNetReqModel().setDesc("获取客户产品列表").setTime(System.currentTimeMillis())
                    .setAction("product").setUrlPath("customer/main");
        } else if (type == 1) {  //合同产品
            jsonObject.put("uuid", uuid);
            netReqModel = new DBNetReqModel().setDesc("获取合同产品列表").setTime(System.currentTimeMillis())
                    .setAction("get_product").setUrlPath("contract/main");
        }
        RequestQueue.sendRequestWithCallback(mContext, netReqModel, jsonObject, new WorkCustomerListLoadCallback(this));
    }


    /**
     * Picks the config key from isSingle first and type second. For example, isSingle 0 with type
     * 1 gives config_work_add_product_choose_by_contract_bottom, while isSingle 1 ignores type. An
     * empty or missing config leaves the screen without a bottom bar.
     */
    private void initBottomView() {
        String dataJson = null;
        if (isSingle == 0) {  //多选
            if (type == 0) {
                dataJson = StringUtils.getConfigJson(mContext, "work", "config_work_add_product_choose_bottom");
            } else if (type == 1) {
                dataJson = StringUtils.getConfigJson(mContext, "work", "config_work_add_product_choose_by_contract_bottom");
            }
        } else if (isSingle == 1) {  //单选
            dataJson = StringUtils.getConfigJson(mContext, "work", "config_work_info_add_product_choose_bottom");
        }

        if (TextUtils.isEmpty(dataJson)) {
            return;
        }

        // The view is created and attached to bottom_lv only once, so repeated calls reuse it
        // instead of stacking more bars.
        if (bottomView == null) {
            bottomView = new BFMBottomView2(this);
            bottomView.setBottom_lv(bottom_lv);
            bottom_lv.addView(bottomView);
        }
        DBUIConfigEntity configEntity = com.alibaba.fastjson.JSON.parseObject(dataJson, DBUIConfigEntity.class);
        // When config_type is 1, the view model sits inside the data field and is re-serialized
        // before parsing. Otherwise the whole config string is parsed directly as a BFMViewModel.
        if (configEntity.getConfig_type() == 1) dataJson = com.alibaba.fastjson.JSON.toJSONString(configEntity.getData());

        BFMViewModel model = com.alibaba.fastjson.JSON.parseObject(dataJson, BFMViewModel.class);
        bottomView.setDatas(model, null);
        bottomView.setClickLs(new WorkCustomerListBottomClickListener(this));

    }

    /*------------------------------跳转添加产品界面--------------------------*/
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage userReportOrderEvent) {
        // Handles bus messages on the main thread and ignores keys other than the two cases below.
        int transKey = userReportOrderEvent.getKey();
        String value = userReportOrderEvent.getStringValue();
        switch (transKey) {
            // The value is a SpareApplyChildModel in JSON; an empty value or a null parse result
            // stops here. Product fields are mapped to the add-product form keys, account_id is
            // set to uuid and bill_type to "1", and the add screen is opened with its form and
            // bottom config keys.
            case RequestCodes.CODE_20190403: {
                if (TextUtils.isEmpty(value)) return;
                SpareApplyChildModel product = com.alibaba.fastjson.JSON.parseObject(value, SpareApplyChildModel.class);
                if (product == null) return;
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                jsonObject.put("account_id", uuid);
                jsonObject.put("prod_id", product.getId());
                jsonObject.put("class_id", product.getClass_id());
                jsonObject.put("brand_id", product.getBrand_id());
                jsonObject.put("product_name", product.getName());
                jsonObject.put("product_brand", product.getBrand_name());
                jsonObject.put("prod_series", product.getModel_name());  //型号
                jsonObject.put("bill_type", "1");

                //去添加产品
                CustomerGoodAddActivity.goTo(mContext, "添加产品", jsonObject.toJSONString(), "config_work_add_product", "config_work_add_product_bottom");

            }
            break;
            // Reloads the list with the current type and uuid when another screen signals a
            // change.
            case RequestCodes.CODE_2019051403: {  //刷新列表
                getData();
            }
            break;
        }
    }


    private void initEventBus() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this activity is already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from keeping a reference to the destroyed activity and
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

}
