/*
 * Shows an editable form for the basic section of an expenditure record, built from bundled layout
 * JSON, and sends the edited values back to the server. onCreate reads the launch extras. It fills
 * the adapter from the "basic" object of jsonStr merged with the chosen cost-name pairs, then
 * builds the save bar and requests the type list. jsonStr is narrowed to the basic object alone,
 * and submit uses it as the base of the save request. EventBus is registered in onCreate and
 * unregistered in onDestroy, and one event key refreshes the first row with a new value.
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
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpenditureAddEditBasicActivity extends BaseActivity {

    /**
     * Packs each argument into an Intent extra under its own name and launches the screen from the
     * given context.
     */
    public static void start(Context context, String uuid, String title, int index, String jsonStr, String costNameValues) {
        Intent intent = new Intent(context, ExpenditureAddEditBasicActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("costNameValues", costNameValues);//被选择的费用名值对
        intent.putExtra("uuid", uuid);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }


    private String uuid;
    private ToolbarHelper toolbarHelper;
    private String configFolder = "expenditure";
    private String configId = "config_expenditure_detail_edit_base";
    /**
     * The save-bar layout id is looked up in the "cost_income" folder. onCreate adds the dividers,
     * bottom bar and type-list request only when this id is non-empty.
     */
    private String bottomConfigId = "config_cost_income_detail_edit_save_bottom";
    private RecyclerView recyclerView;
    private String title;
    BFMViewAdapter adapter;
    private String costNameValues;
    private String jsonStr;
    private LinearLayout bottomLayout;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        uuid = getIntent().getStringExtra("uuid");
        title = getIntent().getStringExtra("title");
        costNameValues = getIntent().getStringExtra("costNameValues");
        jsonStr = getIntent().getStringExtra("jsonStr");
        // Falls back to -1 when the caller passed no index.
        index = getIntent().getIntExtra("index", -1);

        recyclerView = (RecyclerView) this.findViewById(R.id.bfm_rv);
        bottomLayout = (LinearLayout) this.findViewById(R.id.bottom_lv);
        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);

        // Runs before the bottom bar and the type-list request, so by then the adapter already
        // holds its models and jsonStr is already reduced to the basic object.
        initViewData();
        if (TextUtils.isEmpty(bottomConfigId)) {
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        } else {
            // Row dividers come only with the bottom bar. Without a bottom config, the list
            // container is turned white instead.
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
            initBottomView();
            requestTypeList();
        }
    }

    /**
     * When the config is missing it returns early, leaving the adapter empty and jsonStr as the
     * raw extra.
     */
    private void initViewData() {
        String strBasic = StringUtils.getConfigJson(mContext, configFolder, configId);
        if (TextUtils.isEmpty(strBasic)) {
            return;
        }
        BFMViewModelGroup bfmViewModelGroup = new Gson().fromJson(strBasic, BFMViewModelGroup.class);

        adapter.setModels(bfmViewModelGroup.getData());
        // The one-key placeholder has no "basic" key, so the next step falls back to an empty
        // object.
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }
        JSONObject jsonSource = JSON.parseObject(jsonStr).getJSONObject("basic");
        if (jsonSource == null) {
            jsonSource = new JSONObject();
        }
        JSONObject jsonCostNames = JSON.parseObject(costNameValues);
        // jsonStr is captured before the cost names and derived amounts are added, so submit
        // starts only from the basic object's own fields.
        jsonStr = jsonSource.toJSONString();
        if (jsonSource != null && jsonCostNames != null) {
            // putAll overwrites keys the basic object already has, so a selected cost name
            // replaces the stored one.
            jsonSource.putAll(jsonCostNames);
        }
        String totalAmount = jsonSource.getString("total_amount");//总金额
        double maxReceivables = StringUtils.toDouble(totalAmount);//可核销金额
        jsonSource.put("maxReceivables", maxReceivables);
        jsonSource.put("this_amount", StringUtils.formatMoney(Double.valueOf(maxReceivables)));//本次核销金额
        adapter.setSourceJson(jsonSource.toJSONString());
        adapter.notifyDataSetChanged();
    }

    private void initBottomView() {
        String bottomJson = StringUtils.getConfigJson(mContext, "cost_income", bottomConfigId);
        if (TextUtils.isEmpty(bottomJson)) {
            return;
        }
        DBUIConfigEntity uiConfigEntity = JSON.parseObject(bottomJson, DBUIConfigEntity.class);
        // With config_type 1 the row model sits under data, so only that part is re-serialized.
        // Any other type is parsed as a BFMViewModel in full.
        if (uiConfigEntity.getConfig_type() == 1) {
            bottomJson = JSON.toJSONString(uiConfigEntity.getData());
        }
        BFMBottomView2 bfmBottomView = new BFMBottomView2(this);
        bfmBottomView.setBottom_lv(this.bottomLayout);
        final BFMViewModel bottomModel = JSON.parseObject(bottomJson, BFMViewModel.class);
        String bottomSourceJson = null;
        bfmBottomView.setDatas(bottomModel, bottomSourceJson);//设置数据
        bfmBottomView.setClickLs(new ExpenditureAddEditBasicBottomClickListener(this));
        bottomLayout.addView(bfmBottomView);
    }

    /**
     * 保存
     */
    final void submit() {
        // Starts from the narrowed basic object and lets applyViews write the rows' current values
        // over it. A null result ends the save without sending a request.
        JSONObject reqJson = JSON.parseObject(jsonStr);
        reqJson = BFMViewHelper.applyViews(mContext, reqJson, adapter.getCreatedViews());
        if (reqJson == null) {
            return;
        }
        reqJson.put("uuid", uuid);
        // The original codes are read from jsonStr rather than reqJson, which may already carry
        // edited values under these keys.
        String bill_type = JSON.parseObject(jsonStr).getString("bill_type");
        String payment_type = JSON.parseObject(jsonStr).getString("payment_type");
        String payment_method = JSON.parseObject(jsonStr).getString("payment_method");
        // For each of bill_type, payment_type and payment_method, a non-empty *_desc value from
        // the form replaces the field. Otherwise the original value from jsonStr is put back.
        // Example: payment_type_desc is empty and the stored payment_type is present, so the
        // stored value is sent.
        if (!StringUtils.isEmpty(reqJson.getString("bill_type_desc"))) {
            reqJson.put("bill_type", reqJson.get("bill_type_desc"));
        } else if (!StringUtils.isEmpty(bill_type)) {
            reqJson.put("bill_type", bill_type);
        }
        if (!StringUtils.isEmpty(reqJson.getString("payment_type_desc"))) {
            reqJson.put("payment_type", reqJson.get("payment_type_desc"));
        } else if (!StringUtils.isEmpty(payment_type)) {
            reqJson.put("payment_type", payment_type);
        }
        if (!StringUtils.isEmpty(reqJson.getString("payment_method_desc"))) {
            reqJson.put("payment_method", reqJson.get("payment_method_desc"));
        } else if (!StringUtils.isEmpty(payment_method)) {
            reqJson.put("payment_method", payment_method);
        }
        KLog.b(JSON.toJSONString(reqJson));
        DBNetReqModel reqModel = new DBNetReqModel().setDesc("费用类型").setTime(System.currentTimeMillis())
                .setAction("basic_edit").setUrlPath("cost-expenditure/main");
        // Sends the merged fields as a basic_edit action to cost-expenditure/main. The response
        // goes to ExpenditureAddEditBasicSubmitCallback, which holds this activity.
        RequestQueue.sendRequestWithCallback(mContext, reqModel, reqJson, new ExpenditureAddEditBasicSubmitCallback(this));
    }

    /**
     * 事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        int eventKey = message.getKey();
        String value = message.getStringValue();
        // Only this key is handled. The string value is rebound onto row 0 with its own model,
        // which needs the adapter to have created that row, since get(0) on an empty list throws.
        if (eventKey == RequestCodes.CODE_2019111509) {
            BFMBaseView bfmBaseView = adapter.getCreatedViews().get(0);
            bfmBaseView.setDatas(adapter.getModels().get(0), value);
        }
    }

    private void initEventBus() {
        // The isRegistered check keeps EventBus from rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求费用类型列表
     */
    private void requestTypeList() {
        DBNetReqModel model = new DBNetReqModel().setDesc("费用类型").setTime(System.currentTimeMillis())
                .setAction("type_list").setUrlPath("cost-expenditure/main");
        // Requests type_list with no body. ExpenditureAddEditBasicLoadCallback handles the result.
        RequestQueue.sendRequestWithCallback(mContext, model, null, new ExpenditureAddEditBasicLoadCallback(this));
    }
}
