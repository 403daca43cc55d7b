/*
 * Edits one expenditure line item in a config-driven RecyclerView form and hands the edited values
 * back to the opening screen over EventBus instead of saving them itself. The form config is
 * looked up by configType and configId and filled with jsonStr merged with costNameValues.
 * Pressing the bottom "submitInventory" action applies the view values onto jsonStr, then posts
 * them with CODE_2019110602 and the row index, then closes. While open, a CODE_2019111509 event
 * refreshes the first form view. readIntentExtras also reads id, uuid, isNewCost and configId,
 * which start does not set, so these keep their defaults when the screen is opened through start.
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

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseOrderExpenditureAddEditActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;

    /**
     * Default config type and ids for the form and the bottom bar; configId can be replaced from
     * the intent.
     */
    private String configType = "expenditure";
    private String configId = "config_expenditure_detail_purchase_edit";
    private String bottomConfigId = "config_cost_income_detail_edit_save_bottom";

    //record id
    private String recordId, uuid, title, jsonStr, costNameValues;
    private boolean isNewCost;
    private ToolbarHelper toolbarHelper;
    BFMViewAdapter adapter;

    /**
     * Row position sent back with the saved values; it is -1 when the extra is missing.
     */
    private int index;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("详情");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * Passes only jsonStr, costNameValues, title and index.
     */
    public static void start(Context context, String title,int index, String jsonStr, String costNameValues) {
        Intent intent = new Intent(context, PurchaseOrderExpenditureAddEditActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("costNameValues", costNameValues);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        readIntentExtras();
        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }
        // The configId extra is used only when a uuid was passed; if that extra is absent,
        // configId becomes null.
        if (!StringUtils.isEmpty(uuid)) {
            configId = getIntent().getStringExtra("configId");
        }
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        initBottomView();
        setupRecyclerView();
        // Cost types are requested only for a new cost; the reply goes to ItemRefreshCallback.
        if (isNewCost) {
            loadCostTypes();
        }
    }


    //init view
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);
        initViewData();
        // Because bottomConfigId has a non-empty default, the divider branch runs unless that
        // field is changed.
        if (TextUtils.isEmpty(bottomConfigId)) {
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        }
    }


    private void readIntentExtras() {
        recordId = getIntent().getStringExtra("id");
        uuid = getIntent().getStringExtra("uuid");
        title = getIntent().getStringExtra("title");
        costNameValues = getIntent().getStringExtra("costNameValues");
        jsonStr = getIntent().getStringExtra("jsonStr");
        isNewCost = getIntent().getBooleanExtra("isNewCost", false);
        index=getIntent().getIntExtra("index",-1);
    }

    private void initViewData() {
        // If the config is missing, the adapter keeps no models and no source JSON.
        String configStr = StringUtils.getConfigJson(mContext, configType, configId);
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        BFMViewModelGroup modelGroup = new Gson().fromJson(configStr, BFMViewModelGroup.class);

        adapter.setModels(modelGroup.getData());
        // An empty item JSON becomes "{}", so save can later parse it.
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{}";
        }
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        // costNameValues overrides matching keys: for jsonStr {"a":1} and costNameValues {"a":2},
        // the form shows a=2. If costNameValues is absent, only jsonStr is shown.
        JSONObject linkJsonObject = JSON.parseObject(costNameValues);

        if (null != jsonObject && null != linkJsonObject) {
            jsonObject.putAll(linkJsonObject);
        }
        adapter.setSourceJson(jsonObject.toJSONString());
        adapter.notifyDataSetChanged();
    }


    private void initBottomView() {
        // Unlike the form, the bottom bar is read from the "cost_income" config type; config_type
        // 1 nests the model under data.
        String json = StringUtils.getConfigJson(mContext, "cost_income", bottomConfigId);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        DBUIConfigEntity config = JSON.parseObject(json, DBUIConfigEntity.class);
        if (config.getConfig_type() == 1) {
            json = JSON.toJSONString(config.getData());
        }
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottomLayout);
        BFMViewModel bottomViewModel = JSON.parseObject(json, BFMViewModel.class);
        bottomView.setDatas(bottomViewModel, null);
        bottomView.setClickLs(new BFMBottomView.clickListener() {
            @Override
            public void click(String clickAction) {
                // submitInventory is the only action handled; other actions do nothing.
                switch (clickAction) {
                    case "submitInventory":
                        save();
                        break;
                }
            }
        });
        bottomLayout.addView(bottomView);
    }

    final void save() {
        // Starts from the original jsonStr, not the version merged with costNameValues, and
        // overlays the current values of the created views. A null result keeps the screen open.
        JSONObject object =  JSON.parseObject(jsonStr);
        object = BFMViewHelper.applyViews(mContext, object, adapter.getCreatedViews());
        if (object == null) {
            return;
        }
        KLog.b(JSON.toJSONString(object));
        // The key is CODE_2019110602, the int is the row index, and the value is the edited JSON.
        // The listener is expected to find the row by index.
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019110602, index, object.toJSONString()));
        finish();
    }

    /**
     * 获得消息
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        int what = event.getKey();
        String result = event.getStringValue();
        // Refills only the first created view with the first model, so at least one view must
        // exist when this event arrives.
        if (what == RequestCodes.CODE_2019111509) {
            adapter.getCreatedViews().get(0).setDatas(adapter.getModels().get(0), result);
        }
    }

    /**
     * 注册EventBus
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //关闭EventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void submitData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        String action;
        // With no record id this adds a new detail; otherwise it edits and sends the id. The reply
        // goes to SaveResultCallback.
        if (StringUtils.isEmpty(recordId)) {
            action = "detail_add";
        } else {
            action = "detail_edit";
            jsonObject.put("id", recordId);
        }
        DBNetReqModel requestModel = new DBNetReqModel()
                .setDesc("费用类型").setTime(System.currentTimeMillis())
                .setAction(action).setUrlPath("cost-expenditure/main");
        RequestQueue.sendRequestWithCallback(mContext, requestModel, jsonObject, new SaveResultCallback(this));
    }

    private void loadCostTypes() {
        DBNetReqModel requestModel = new DBNetReqModel()
                .setDesc("费用类型").setTime(System.currentTimeMillis())
                .setAction("type_list").setUrlPath("cost-expenditure/main");
        RequestQueue.sendRequestWithCallback(mContext, requestModel, null, new ItemRefreshCallback(this));
    }
}
