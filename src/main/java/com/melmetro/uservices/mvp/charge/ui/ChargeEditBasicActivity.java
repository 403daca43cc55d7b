/*
 * Edits the basic-information part of an income/expense record and submits it straight to the
 * server. The form layout and bottom bar come from the fixed `cost_income` config keys held in
 * fields. The form is filled from the `basic` sub-object of the passed JSON, merged with the
 * cost-name values. `jsonStr` is narrowed to that `basic` object, so `submit` starts from the
 * record's stored values. `submit` applies the views, restores the three type codes, adds the uuid
 * and sends a `basic_edit` request. A `type_list` request is also sent at start-up, with its
 * result handled by `ChargeEditRefreshCallback`.
 */
package com.melmetro.uservices.mvp.charge.ui;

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
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑费用类型中的基本信息的activity
 */
public class ChargeEditBasicActivity extends BaseActivity {

    private String uuid;
    private String title;
    private String jsonStr;
    private int index;
    private String costNameValues;
    /**
     * `moduleName` and the two config keys select which stored UI configs build the form and the
     * bottom bar.
     */
    private String moduleName = "cost_income";
    private String baseConfigKey = "config_cost_income_detail_edit_base";//基础信息
    private RecyclerView recyclerView;
    /**
     * Left package-visible, unlike the other fields, so the callback and listener classes in this
     * package can reach the adapter.
     */
    BFMViewAdapter adapter;
    private ToolbarHelper toolbarHelper;
    private LinearLayout bottomLayout;
    private String bottomConfigKey = "config_cost_income_detail_edit_save_bottom";//底部


    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {
        helper.setTitle("详情");
        this.toolbarHelper = helper;
    }

    /**
     * Takes no config ids, unlike the contract screen, because the configs used here are fixed by
     * this class's fields.
     */
    public static void start(Context context, String uuid, String title, int index, String jsonStr, String costNameValues) {
        Intent intent = new Intent(context, ChargeEditBasicActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("costNameValues", costNameValues);
        intent.putExtra("uuid", uuid);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        // The extras must be read before the title check and `initViewData`, since both use the
        // fields filled here.
        readIntentExtras();
        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);

        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);

        initViewData();
        // The type list is requested only on the branch that builds the bottom bar, after the bar
        // has been added.
        if (TextUtils.isEmpty(bottomConfigKey)) {
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
            initBottomView();
            loadTypeList();
        }
    }

    private void readIntentExtras() {
        uuid = getIntent().getStringExtra("uuid");
        title = getIntent().getStringExtra("title");
        costNameValues = getIntent().getStringExtra("costNameValues");
        jsonStr = getIntent().getStringExtra("jsonStr");
        index = getIntent().getIntExtra("index", -1);
    }

    /**
     * 加载数据
     */
    private void initViewData() {
        String config = StringUtils.getConfigJson(mContext, moduleName, baseConfigKey);
        if (TextUtils.isEmpty(config)) return;
        BFMViewModelGroup group = new Gson().fromJson(config, BFMViewModelGroup.class);
        adapter.setModels(group.getData());


        if (TextUtils.isEmpty(jsonStr)) jsonStr = "{\"a\":\"a\"}";
        // Only the `basic` sub-object feeds the form. If that key is absent, including when the
        // placeholder JSON is used, an empty object is used instead.
        JSONObject source = JSON.parseObject(jsonStr).getJSONObject("basic");
        if (source == null) source = new JSONObject();
        JSONObject costNames = JSON.parseObject(costNameValues);
        // This write happens before the merge, so the cost-name keys and amount fields added below
        // never reach the body that `submit` starts from.
        jsonStr = source.toJSONString();//保存页面接口返回的值
        if (source != null && costNames != null) {
            source.putAll(costNames);
        }
        // For example, a `total_amount` of `"800"` sets `maxReceivables` to the parsed number and
        // pre-fills `this_amount` with its `formatMoney` text.
        String amount = source.getString("total_amount");
        double maxReceivables = StringUtils.toDouble(amount);
        source.put("maxReceivables", maxReceivables);//最大可填金额
        source.put("this_amount", StringUtils.formatMoney(Double.valueOf(maxReceivables)));//本次回款金额
        adapter.setSourceJson(source.toJSONString());
        adapter.notifyDataSetChanged();
    }


    /**
     * 底部按钮
     */
    private void initBottomView() {
        String json = StringUtils.getConfigJson(mContext, "cost_income", bottomConfigKey);
        if (TextUtils.isEmpty(json)) return;
        DBUIConfigEntity entity = JSON.parseObject(json, DBUIConfigEntity.class);
        // A `config_type` of 1 means the button model sits in the entity's `data`. Any other type
        // parses the raw config as the model.
        if (entity.getConfig_type() == 1) json = JSON.toJSONString(entity.getData());

        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottomLayout);
        BFMViewModel model = JSON.parseObject(json, BFMViewModel.class);
        bottomView.setDatas(model, null);
        // The listener gets this activity, and the package-private `submit` is reachable from it.
        bottomView.setClickLs(new ChargeEditBottomClickListener(this));
        bottomLayout.addView(bottomView);
    }

    /**
     * 提交
     */
    final void submit() {
        // `jsonStr` now holds only the `basic` object saved in `initViewData`, so the request body
        // carries the record's stored fields plus whatever the views write.
        JSONObject sourceObj = JSON.parseObject(jsonStr);
        sourceObj = BFMViewHelper.applyViews(mContext, sourceObj, adapter.getCreatedViews());
        if (sourceObj == null) return;
        // The record uuid from the Intent is always put into the body, so the server can identify
        // the record being edited.
        sourceObj.put("uuid", uuid);

        // The original codes are read before the overrides below, so they survive as fallbacks
        // when the form leaves a `_desc` field empty.
        String old_bill_type = JSON.parseObject(jsonStr).getString("bill_type");
        String old_payment_type = JSON.parseObject(jsonStr).getString("payment_type");
        String old_payment_method = JSON.parseObject(jsonStr).getString("payment_method");

        // The same rule applies to `bill_type`, `payment_type` and `payment_method`. For example,
        // `bill_type_desc` of `"2"` sets `bill_type` to `"2"`. With an empty desc and a stored
        // `bill_type` of `"1"`, it is set back to `"1"`. If both are empty, whatever `applyViews`
        // left is kept.
        if (!StringUtils.isEmpty(sourceObj.getString("bill_type_desc"))) {
            sourceObj.put("bill_type", sourceObj.get("bill_type_desc"));
        } else if (!StringUtils.isEmpty(old_bill_type)) {
            sourceObj.put("bill_type", old_bill_type);
        }

        if (!StringUtils.isEmpty(sourceObj.getString("payment_type_desc"))) {
            sourceObj.put("payment_type", sourceObj.get("payment_type_desc"));
        } else if (!StringUtils.isEmpty(old_payment_type)) {
            sourceObj.put("payment_type", old_payment_type);
        }

        if (!StringUtils.isEmpty(sourceObj.getString("payment_method_desc"))) {
            sourceObj.put("payment_method", sourceObj.get("payment_method_desc"));
        } else if (!StringUtils.isEmpty(old_payment_method)) {
            sourceObj.put("payment_method", old_payment_method);
        }

        KLog.b(JSON.toJSONString(sourceObj));
        // `basic_edit` and `type_list` share the same URL path and description and differ only in
        // their action.
        DBNetReqModel netReqModel = new DBNetReqModel()
                .setDesc("费用类型")
                .setTime(System.currentTimeMillis())
                .setAction("basic_edit")
                .setUrlPath("cost-income/main");
        // The outcome is handled by `ChargeEditSubmitCallback`, which holds a reference to this
        // activity; the screen stays open here.
        RequestQueue.sendRequestWithCallback(mContext, netReqModel, sourceObj, new ChargeEditSubmitCallback(this));
    }


    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        int key = message.getKey();
        String str = message.getStringValue();
        switch (key) {
            case RequestCodes.CODE_2019111509:
                // Requires at least one created view and model. The event string updates only the
                // first row.
                BFMBaseView mBFMBaseView = adapter.getCreatedViews().get(0);
                mBFMBaseView.setDatas(adapter.getModels().get(0), str);
                break;

        }
    }

    private void initEventBus() {
        // Prevents the exception EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in `onCreate`.
        EventBus.getDefault().unregister(this);
    }

    private void loadTypeList() {
        DBNetReqModel netReqModel = new DBNetReqModel()
                .setDesc("费用类型")
                .setTime(System.currentTimeMillis())
                .setAction("type_list")
                .setUrlPath("cost-income/main");
        // Sends no body, and the reply goes to `ChargeEditRefreshCallback` with this activity.
        RequestQueue.sendRequestWithCallback(mContext, netReqModel, null, new ChargeEditRefreshCallback(this));
    }


}
