/*
 * Shows a form for adding or editing a customer address, laid out from a stored config found by
 * config_id and filled from the jsonStr passed in the launch intent. onCreate reads the intent
 * extras, sets up the list and adapter, and loads the form. It builds the bottom button bar from
 * its own config only when config_bottom_id is given. The bar calls back into click, which leads
 * to save: save merges the values entered in the adapter's views into a request and queues it.
 * Whether that request adds or edits an address depends on whether the source JSON held an
 * address_id.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMBottomSingleButtonView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

public class CustomerAddressAddActivity extends BaseActivity implements BFMBottomView.clickListener{
    private RecyclerView recyclerView;
    private int index = -1;
    private String jsonStr;
    private String config_id;
    private String config_bottom_id;
    /**
     * Both are read from the source JSON in initViewData. A non-empty addressId makes save send an
     * edit instead of an add, and customerId is always sent as account_id.
     */
    private String addressId,customerId;
    private BFMViewAdapter adapter;//申请提交列表
    private String title;
    private ToolbarHelper toolbarHelper;
    private LinearLayout bottomLayout;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {
        helper.setTitle("详情");
        toolbarHelper = helper;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These extras are written by goTo and any of them may be null. title and config_bottom_id
        // are checked for empty below, and an empty jsonStr is replaced by a placeholder in
        // initViewData.
        title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        config_id = getIntent().getStringExtra("config_id");
        config_bottom_id = getIntent().getStringExtra("config_bottom_id");
        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);
        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }
        //初始化RecyclerView：设置LayoutManager和Adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);
        initViewData();
        // Without a bottom config the list gets a white background, and neither the divider
        // decoration nor the bottom bar is added.
        if (TextUtils.isEmpty(config_bottom_id)){
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
            return;
        }
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        initBottomView();
    }

    /**
     * 加载viewData数据
     */
    private void initViewData() {
        // The local starts null, so the form layout is always read from the config stored under
        // config_id. The jsonStr field from the intent supplies only the values shown in the form.
        String jsonStr = null;
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = StringUtils.getConfigJson(mContext,config_id);
        }

        // When no config is stored, the list stays empty and both ids stay null.
        if (TextUtils.isEmpty(jsonStr)) return;

        BFMViewModelGroup group = new Gson().fromJson(jsonStr, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
        // The placeholder lets the parses below succeed. It has neither key, so both ids become
        // null and save treats the address as a new one.
        if (TextUtils.isEmpty(this.jsonStr)) this.jsonStr = "{\"a\":\"a\"}";
         addressId= JSON.parseObject(this.jsonStr).getString("address_id");
         customerId= JSON.parseObject(this.jsonStr).getString("customerId");
        adapter.setSourceJson(this.jsonStr);
        adapter.notifyDataSetChanged();
    }


    /**
     * Starts this screen. jsonStr carries the source fields, including address_id for an existing
     * address. config_bottom_id may be empty, in which case no bottom bar is shown.
     */
    public static void goTo(Context from, String title, String jsonStr, String config_id, String config_bottom_id) {
        Intent intent = new Intent(from, CustomerAddressAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        from.startActivity(intent);

    }


    /**
     * Loads the bottom bar config. When config_type is 1 the view model sits in the data field and
     * is re-serialised, so both shapes parse into one BFMViewModel below.
     */
    private void initBottomView() {
        String jsonStr = StringUtils.getConfigJson(mContext,config_bottom_id);
        if (TextUtils.isEmpty(jsonStr)) return;

        DBUIConfigEntity configEntity = JSON.parseObject(jsonStr,DBUIConfigEntity.class);
        if (configEntity.getConfig_type() == 1){
            jsonStr = JSON.toJSONString(configEntity.getData());
        }

        BFMViewModel viewModel = JSON.parseObject(jsonStr, BFMViewModel.class);
        BFMBaseView bottomView = null;
        int type = viewModel.getType();
        // Only types 2006 and 2010 build a view. For any other type bottomView stays null and
        // no bottom bar is added.
        switch (type) {

            case 2006:
                bottomView = new BFMBottomView2(mContext);
                ((BFMBottomView2) bottomView).setBottom_lv(bottomLayout);
                ((BFMBottomView2) bottomView).setClickLs(this);
                break;
            case 2010:
                bottomView = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) bottomView).setClickLs(this);
                bottomLayout.setPadding(0,0,0,0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                break;
            default:
                break;

        }
        if (bottomView == null) return;
        bottomView.setDatas(viewModel,null);
        bottomLayout.addView(bottomView);
    }

    @Override
    public void click(String str) {

        switch (str) {

            case "submitCustomerAddress":
                //点击提交按钮（底部） 新增或编辑客户地址
                save();
                break;

        }
    }

    /**
     * 保存数据
     */
    private void save() {
        JSONObject jsonObject = new JSONObject();
        // The defaults describe a new address. A source of {"address_id":"7","customerId":"3"}
        // yields action edit_address with id 7 and account_id 3, while a source without address_id
        // keeps add_address.
        String addressType = "添加地址",action = "add_address";
        jsonObject.put("account_id",customerId);
        if (!TextUtils.isEmpty(addressId)){
            addressType = "编辑地址";
            action = "edit_address";
            jsonObject.put("id",addressId);
        }
        // Merges the values entered in the adapter's views into the request. A null result stops
        // the save, and nothing is sent.
        jsonObject = BFMViewHelper.applyViews(mContext, jsonObject, adapter.getCreatedViews());
        if (null == jsonObject) {
            return;
        }
        KLog.b(JSON.toJSONString(jsonObject));
        // The request JSON is stored in the model as a string and is also passed on its own to the
        // queue, together with a callback that holds this activity.
        DBNetReqModel model = new DBNetReqModel().setDesc(addressType)
                .setTime(System.currentTimeMillis())
                .setNetJsonReq(JSON.toJSONString(jsonObject))
                .setAction(action)
                .setUrlPath("customer/main");
        RequestQueue.sendRequestWithCallback(mContext, model, jsonObject, new CustomerAddressAddCallback(this));
    }
}
